/*
 * Reuses the close-screen layout to list just the stored messages whose isLive is true, with a
 * close button that finishes the screen.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.adapter.MessageAdapter;
import com.zalvafen.video.cctv3.beans.MessageBean;
import com.zalvafen.video.cctv3.db.MessageStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The live notifications among the messages received (the rows MessageAdapter shows with a live
 * status), with a close button.
 */
public class LiveNotificationsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds both a text and a list; this screen needs only the list, so the text is
		// hidden below and the list made visible.
		setContentView(R.layout.close_screen);
		((TextView) findViewById(R.id.close_screen_title)).setText(R.string.message_live);
		findViewById(R.id.close_screen_close).setOnClickListener(new FinishOnClickListener(this));
		findViewById(R.id.close_screen_text).setVisibility(View.GONE);
		// The filtered list is built once here, so messages stored later appear only when the
		// screen is opened again.
		List<MessageBean> lives = new ArrayList<MessageBean>();
		for (MessageBean message : MessageStore.list(this)) {
			if (message.isLive()) {
				lives.add(message);
			}
		}
		ListView list = (ListView) findViewById(R.id.close_screen_list);
		list.setVisibility(View.VISIBLE);
		list.setAdapter(new MessageAdapter(this, lives));
	}
}
