/*
 * Reports one message's push ID to the server on whatever thread runs it, using the listener's
 * activity as the Context. The reply is only logged.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.beans.MessageBean;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

class MessagePushReportRunnable implements Runnable{
	final MessageListItemClickListener listener;
	final MessageBean bean;

	MessagePushReportRunnable(MessageListItemClickListener listener
			,MessageBean bean){
		this.listener=listener;
		this.bean=bean;
	}

	@Override
	public void run() {
		String json = null;
		try {
			Logger.v(MessageListActivity.TAG, "msg.getPushID()="+bean.getPushId());
			ApiClient client = new ApiClient(listener.activity);
			json = client.reportPush(listener.activity, bean.getPushId());
			Logger.v(MessageListActivity.TAG, "pushReport--json="+json);
		} catch (ApiException e) {
			Logger.e(MessageListActivity.TAG, "pushReport erroe=" + e.getMessage());
		}
	}
}
