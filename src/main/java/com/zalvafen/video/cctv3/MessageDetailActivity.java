/*
 * Shows one pushed message from the Serializable "message" extra as its title, time and
 * description. The push report runs on a separate thread so the screen does not wait for it.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvafen.video.cctv3.beans.MessageBean;

/**
 * Shows the message of the "message" extra and reports its push.
 */
public class MessageDetailActivity extends BaseActivity {
	public static final String TAG = "MessageDetailActivity";

	MessageBean message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail_activity);
		// The intent must carry this extra, because the lines below read the message with no null
		// check.
		message = (MessageBean) getIntent().getSerializableExtra("message");
		((TextView) findViewById(R.id.message_detail_title)).setText(message.getTitle());
		((TextView) findViewById(R.id.message_detail_time)).setText(message.getTime());
		((TextView) findViewById(R.id.message_detail_description)).setText(message.getDescription());
		new Thread(new MessageDetailPushReportTask(this)).start();
	}
}
