package com.zalvafen.sdk_auth_ui;

/**
 * Hears how a sign-in ended: the server's reply, or its code and message.
 */
public interface OnLoginListener {
	void onLoginSuccess(String result);

	void onLoginFailed(int code, String msg);
}
