package com.zalvafen.sdk_auth_ui;

/**
 * Hears how an order ended: the server's reply, or its code and message.
 */
public interface OnOrderListener {
	void onOrderSuccess(String result);

	void onOrderFailed(int code, String msg);
}
