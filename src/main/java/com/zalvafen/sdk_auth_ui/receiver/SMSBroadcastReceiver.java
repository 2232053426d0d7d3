package com.zalvafen.sdk_auth_ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.zalvafen.sdk_auth_ui.OnSecondConfirmListener;
import com.zalvafen.sdk_auth_ui.bean.OrderEntity;

/**
 * Receives the billing number's reply to an SMS order, hands it to the second-confirmation
 * listener and stops listening; other messages are left alone.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
	private static OnSecondConfirmListener listener;

	public static void setListener(OnSecondConfirmListener confirmListener) {
		listener = confirmListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String downCode = OrderEntity.getOrderEntity().getString("smsDownCode");
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			if (listener != null && sms.getOriginatingAddress() != null && sms.getOriginatingAddress().equals(downCode)) {
				// The order's reply has come: this order's receiver is done.
				context.getApplicationContext().unregisterReceiver(this);
				listener.onSecondConfirm(sms.getMessageBody());
				return;
			}
		}
	}
}
