/*
 * Opens the destination for a tapped message in MessageListActivity. It first reports the
 * message's push ID on a new thread through MessagePushReportRunnable, then dispatches on the
 * message type: 0 and 2 open content through AdvertiseHelper, 1 opens MessageDetailActivity, and 3
 * opens an interactive page or MainActivity's tab 3.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.cctv3.beans.MessageBean;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

class MessageListItemClickListener implements AdapterView.OnItemClickListener {

	final MessageListActivity activity;

	MessageListItemClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, final View view,
			final int position, long id) {
		Intent intent;
		MessageBean msg = activity.messages.get(position);
		Logger.e(MessageListActivity.TAG, "msg.getPushID()="
				+ msg.getPushId());
		if (null != msg && null != msg.getPushId()) {
			// The report runs on its own thread, so the network call stays off the UI thread and
			// its outcome never affects navigation.
			new Thread(new MessagePushReportRunnable(this, msg)).start();
		}
		// 点击消息,根据调转到不同的界面
		if("0".equals(String.valueOf(msg.getType()))) {
			// Type 0 forwards the message's own click type and parameter, repeats contentId as
			// liveId, adds productId only when non-empty and fixes liveType at 2.
			Bundle bundle = new Bundle();
			bundle.putInt("clickType", msg.getClickType());
			bundle.putString("clickParam", msg.getClickParam());
			bundle.putString("contentId", msg.getContentId());
			bundle.putString("liveId", msg.getContentId());
			if(!TextUtils.isEmpty(msg.getProductId())){
				bundle.putString("productId", msg.getProductId());
			}
			bundle.putString("title", msg.getTitle());
			bundle.putString("liveName", msg.getLive_title());
			bundle.putInt("liveType", 2);
			bundle.putString("startTime", msg.getStartTime());
			bundle.putString("endTime", msg.getEndTime());
			AdvertiseHelper.open(activity.context, bundle);
		}else if("2".equals(String.valueOf(msg.getType()))) {
			// Type 2 fixes clickType 0 and clickParam "1", always adds productId, and derives
			// liveType from the start and end times.
			int liveType = AppUtils.getLiveType(msg.getStartTime(), msg.getEndTime());
			Bundle bundle = new Bundle();
			bundle.putInt("clickType", 0);
			bundle.putString("clickParam", "1");
			bundle.putString("contentId", msg.getContentId());
			bundle.putString("productId", msg.getProductId());
			bundle.putString("liveId", msg.getContentId());
			bundle.putString("title", msg.getTitle());
			bundle.putString("liveName", msg.getLive_title());
			bundle.putString("startTime", msg.getStartTime());
			bundle.putString("endTime", msg.getEndTime());
			bundle.putInt("liveType", liveType);
			AdvertiseHelper.open(activity.context, bundle);
		}else if ("1".equals(String.valueOf(msg.getType()))) {
			intent = new Intent(activity, MessageDetailActivity.class);
			// putExtra with the bean compiles only because MessageBean is Serializable or
			// Parcelable.
			intent.putExtra("message", msg);
			activity.startActivity(intent);
		} else if("3".equals(String.valueOf(msg.getType()))){
			// Type 3 acts only on click type 2 or 0; other click types do nothing.
			if(2 == msg.getClickType()){//click type 2-->url 
				Logger.i(MessageListActivity.TAG, "Skip to InteractiveDetailActivity");
				intent = new Intent(activity, InteractiveDetailActivity.class);
				intent.putExtra("url", msg.getClickParam());
				intent.putExtra("clickType", ""+msg.getClickType());
				activity.startActivity(intent);
			}else if(msg.getClickType() == 0){//click type 0-->activity 
				Logger.i(MessageListActivity.TAG, "Skip to InteractiveListActivity");
				intent = new Intent(activity, MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and drops the activities
				// above it; switchTab(3) is then called on its instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				MainActivity.getInstance().switchTab(3);
			}
		}
	}

}
