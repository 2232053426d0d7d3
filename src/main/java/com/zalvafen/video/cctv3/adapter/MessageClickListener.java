/*
 * Opens the target of a tapped message row through AdvertiseHelper.open with a Bundle built from
 * the message. A message carrying a push id first starts a new thread running PushMessageRunnable
 * with this listener. Type 0 messages pass their own click type and parameter with liveType 2;
 * type 2 messages use click type 0, parameter "1" and a liveType computed from their start and end
 * times.
 */
package com.zalvafen.video.cctv3.adapter;

import android.os.Bundle;
import android.view.View;

import com.zalvafen.video.cctv3.beans.MessageBean;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.util.AppUtils;

class MessageClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	final MessageBean message;
	
	MessageClickListener(MessageAdapter adapter, MessageBean message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
        if (message !=null&&message.getPushId()!=null){
            new Thread(new PushMessageRunnable(this)).start();
        };
        // 如果是推送 走推送逻辑，如果是直播 走直播回看的逻辑
        String type = String.valueOf(message.getType());
        if ("0".equals(type)) {
            Bundle bund = new Bundle();
            bund.putInt("clickType", message.getClickType());
            bund.putString("clickParam", message.getClickParam());
            bund.putString("contentId", message.getContentId());
            bund.putString("productId", message.getProductId());
            bund.putString("title", message.getTitle());
            bund.putString("liveName", message.getLive_title());
            bund.putInt("liveType", 2);
            bund.putString("startTime", message.getStartTime());
            bund.putString("endTime", message.getEndTime());
            AdvertiseHelper.open(adapter.context, bund);
        } else if ("2".equals(type)) {
            // Computed at click time from the message's start and end times, with the same
            // AppUtils.getLiveType call MessageAdapter uses to pick the row's look.
            int liveType = AppUtils.getLiveType(message.getStartTime(), message.getEndTime());
            Bundle bund = new Bundle();
            bund.putInt("clickType", 0);
            bund.putString("clickParam", "1");
            bund.putString("contentId", message.getContentId());
            bund.putString("productId", message.getProductId());
            bund.putString("title", message.getTitle());
            bund.putString("liveName", message.getLive_title());
            bund.putString("startTime", message.getStartTime());
            bund.putString("endTime", message.getEndTime());
            bund.putInt("liveType", liveType);
            AdvertiseHelper.open(adapter.context, bund);
		 }
	}

}
