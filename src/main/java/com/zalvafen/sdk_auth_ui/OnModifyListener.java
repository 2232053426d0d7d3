package com.zalvafen.sdk_auth_ui;

/**
 * Hears how a password change ended: the server's reply, or its code and message.
 */
public interface OnModifyListener {
	void onModifySuccess(String result);

	void onModifyFailed(int code, String msg);
}
