package com.zalvafen.sdk_auth_ui.ui.order;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * The page shown while an order is made: what is ordered and how it is paid. Back closes it.
 */
public class OrderPage {
	private static AlertDialog shown;

	public static void show(Context context, Bundle order) {
		dismiss();
		shown = new AlertDialog.Builder(context).setTitle("订购").setMessage(
				"正在订购 " + order.getString("payCode") + "（支付方式 " + order.getString("paymode") + "）…")
				.setCancelable(true).show();
	}

	public static void dismiss() {
		if (shown != null && shown.isShowing()) {
			shown.dismiss();
		}
		shown = null;
	}
}
