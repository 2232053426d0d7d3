/*
 * Writes a checkbox's new state into the isSelected flag of the message at a fixed position.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.CompoundButton;

import com.zalvafen.video.cctv3.beans.MessageBean;

class MessageCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final MessageAdapter adapter;
	final int position;
	
	MessageCheckedListener(MessageAdapter messageAdapter, int position) {
		this.adapter = messageAdapter;
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		 // The message is looked up when the change fires, so after setMessages the position
		 // refers to the new list.
		 MessageBean messageBean = adapter.messages.get(position);
         messageBean.isSelected = isChecked;
	}

}
