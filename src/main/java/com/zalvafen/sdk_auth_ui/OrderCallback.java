/*
 * Turns an order's JSON reply into a listener call. The order page is closed first; then code 0
 * means success, and any other code, or a missing one read as -1, means failure with the reply's
 * msg.
 */
package com.zalvafen.sdk_auth_ui;

import android.content.Context;

import com.zalvafen.sdk_auth_ui.ui.order.OrderPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes an order's reply: the order page closes and the listener hears of success (code 0) or
 * failure.
 */
public class OrderCallback {
	private final TysxOA oa;
	private final Context context;
	private final OnOrderListener listener;

	public OrderCallback(TysxOA oa, Context context, OnOrderListener listener) {
		this.oa = oa;
		this.context = context;
		this.listener = listener;
	}

	public void onResult(String json) {
		OrderPage.dismiss();
		try {
			JSONObject reply = new JSONObject(json);
			if (reply.optInt("code", -1) == 0) {
				listener.onOrderSuccess(json);
			} else {
				listener.onOrderFailed(reply.optInt("code", -1), reply.optString("msg"));
			}
		} catch (JSONException e) {
			// Unparsable text fails with code -1 and the parser's message.
			listener.onOrderFailed(-1, e.getMessage());
		}
	}
}
