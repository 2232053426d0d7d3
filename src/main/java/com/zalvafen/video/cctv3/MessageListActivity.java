/*
 * Lists the stored messages, reloading them from MessageStore each time the screen resumes, and
 * shows the empty view when there are none. One click handler serves three buttons: edit switches
 * the adapter's check mode, delete drops the checked messages and writes the rest back, and the
 * live button opens LiveNotificationsActivity.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zalvafen.video.cctv3.adapter.MessageAdapter;
import com.zalvafen.video.cctv3.beans.MessageBean;
import com.zalvafen.video.cctv3.db.MessageStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The messages tab: the pushed messages received, newest first. A tap opens a message as its
 * type says; edit mode checks messages for deletion.
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "MessageListActivity";

	Context context;
	List<MessageBean> messages = new ArrayList<MessageBean>();
	MessageAdapter adapter;
	ListView listView;
	Button editButton;
	Button deleteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_activity);
		context = this;
		adapter = new MessageAdapter(this);
		listView = (ListView) findViewById(R.id.message_list);
		listView.setEmptyView(findViewById(R.id.message_empty));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageListItemClickListener(this));
		editButton = (Button) findViewById(R.id.message_edit);
		deleteButton = (Button) findViewById(R.id.message_delete);
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.message_live).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is read again on every resume, not only in onCreate, so changes made elsewhere
		// show when the tab returns. The adapter gets the same list object that delete later
		// changes.
		messages = MessageStore.list(this);
		adapter.setMessages(messages);
	}

	/** Edit turns edit mode on and off; delete removes the checked messages. */
	@Override
	public void onClick(View v) {
		if (v == editButton) {
			// There is no separate mode flag: a visible delete button means edit mode is on, so
			// each click flips it.
			setEditMode(deleteButton.getVisibility() != View.VISIBLE);
		} else if (v == deleteButton) {
			// Removing through the iterator keeps the loop valid while entries are dropped.
			for (Iterator<MessageBean> i = messages.iterator(); i.hasNext();) {
				if (i.next().isSelected) {
					i.remove();
				}
			}
			MessageStore.save(this, messages);
			setEditMode(false);
		} else {
			// Only the live button is left here, because the other two views are handled above.
			startActivity(new Intent(this, LiveNotificationsActivity.class));
		}
	}

	private void setEditMode(boolean edit) {
		adapter.setEditMode(edit ? 1 : 0);
		editButton.setText(edit ? R.string.message_edit_done : R.string.message_edit);
		deleteButton.setVisibility(edit ? View.VISIBLE : View.GONE);
	}
}
