package com.zalvafen.sdk_auth_ui;

/**
 * Asked to let the user confirm an order by SMS a second time: message is the billing SMS received.
 */
public interface OnSecondConfirmListener {
	void onSecondConfirm(String message);
}
