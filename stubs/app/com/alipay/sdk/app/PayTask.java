package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the payment SDK's PayTask. The SDK served on Maven Central
 * (com.alipay.sdk:alipaysdk-android) cannot run here: its pay call opens the payment app or the
 * payment web page of the payment service and waits, without a time limit, for it to answer. This
 * stand-in answers every payment "not paid" (status 4000); only a test's own call to setPaid makes
 * it answer "paid" (9000).
 */
public class PayTask {
	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only: whether later payments are answered as paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Pays the order that orderInfo describes; returns the result in the SDK's text form. */
	public String pay(String orderInfo) {
		Log.i("PayTask", "pay " + orderInfo);
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
				: "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
