package com.zalvafen.sdk_auth_ui.task;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.zalvafen.sdk_auth_ui.OnOrderListener;
import com.zalvafen.sdk_auth_ui.receiver.SMSBroadcastReceiver;
import com.zalvafen.sdk_auth_ui.ui.order.OrderPage;

/**
 * Orders by SMS: the order's text goes to the carrier's billing number, whose reply is then awaited
 * by SMSBroadcastReceiver for the user's second confirmation. A failed send closes the order page
 * and goes to the listener.
 */
public class SmsOrderTask extends AsyncTask<Bundle, Void, String> {
	private final Context context;
	private final OnOrderListener listener;

	public SmsOrderTask(Context context, OnOrderListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		context.getApplicationContext().registerReceiver(new SMSBroadcastReceiver(),
				new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
	}

	/** Returns null once sent, else why it was not. */
	@Override
	protected String doInBackground(Bundle... params) {
		try {
			SmsManager.getDefault().sendTextMessage(params[0].getString("smsUpCode"), null,
					params[0].getString("smsContent"), null, null);
			return null;
		} catch (RuntimeException e) {
			return String.valueOf(e.getMessage());
		}
	}

	@Override
	protected void onPostExecute(String error) {
		if (error != null) {
			OrderPage.dismiss();
			listener.onOrderFailed(-1, error);
		}
	}
}
