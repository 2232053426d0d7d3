/*
 * A Runnable that reports the push ID of MessageDetailActivity's message through ApiClient and
 * logs the reply. An ApiException is logged and dropped, and other exceptions are not caught.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

class MessageDetailPushReportTask implements Runnable{
	final MessageDetailActivity activity;

	MessageDetailPushReportTask(MessageDetailActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		String json = null;
		try {
			Logger.v(activity.TAG, "msg.getPushID()="+activity.message.getPushId());
			ApiClient client = new ApiClient(activity);
			// The reply is only logged, never used.
			json = client.reportPush(activity, activity.message.getPushId());
			Logger.v(activity.TAG, "pushReport--json="+json);
		} catch (ApiException e) {
			Logger.e(activity.TAG, "pushReport erroe=" + e.getMessage());
		}
	}
}
