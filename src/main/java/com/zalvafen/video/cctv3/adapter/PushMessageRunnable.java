package com.zalvafen.video.cctv3.adapter;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * Reports the push id of the message whose detail button was clicked; failures are only logged.
 */
class PushMessageRunnable implements Runnable {
	final MessageClickListener listener;

	PushMessageRunnable(MessageClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			String json = new ApiClient(listener.adapter.context).reportPush(listener.adapter.context,
					listener.message.getPushId());
			Logger.v(MessageAdapter.TAG, "pushReport--json=" + json);
		} catch (ApiException e) {
			Logger.e(MessageAdapter.TAG, "pushReport error=" + e.getMessage());
		}
	}
}
