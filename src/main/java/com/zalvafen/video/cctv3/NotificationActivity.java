package com.zalvafen.video.cctv3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalvafen.video.cctv3.beans.MessageBean;

/**
 * Opened by a push notification: reports the push, then opens the message of the "message" extra
 * and closes.
 */
public class NotificationActivity extends BaseActivity {
	Context context;
	Intent intent;
	MessageBean msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		msg = (MessageBean) getIntent().getSerializableExtra("message");
		intent = new Intent(context, MessageDetailActivity.class);
		intent.putExtra("message", msg);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		new Thread(new PushReportRunnable(this)).start();
		new DelayedStartThread(this).start();
		finish();
	}
}
