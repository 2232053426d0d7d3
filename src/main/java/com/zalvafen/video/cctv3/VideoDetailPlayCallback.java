/*
 * Handles play requests on the detail page. clickParam 4 without a refreshData entry resets the
 * player and plays at once through playWithIntent. Every other case goes through
 * AuthAsyncTask.PlayAuth.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.asynctasks.AuthAsyncTask;
import com.zalvafen.video.cctv3.callback.PlayCallback;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * 详情页播放回调，必要时先进行播放鉴权
 */
class VideoDetailPlayCallback implements PlayCallback {
	private final VideoDetailNewActivity activity;

	VideoDetailPlayCallback(VideoDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlay(Bundle b) {
		Logger.verbose(activity.tag, "bundle-->" + b.toString());
		String productId = b.getString("productId");
		// The key is written into the caller's bundle before branching, so it also rides in the
		// intent extras on the direct-play path.
		b.putString("auth_action", "play_video");
		int clickParam = b.getInt("clickParam");
		// Any refreshData entry, even false, sends clickParam 4 to the auth path. getInt gives 0
		// when clickParam is absent.
		if (clickParam == 4 && !b.containsKey("refreshData")
				&& !b.getBoolean("refreshData")) {
			activity.resetPlayer();
			activity.playRequested = true;
			VideoDetailNewActivity.autoPlay = false;
			Intent intent = new Intent();
			intent.putExtras(b);
			activity.playWithIntent(intent);
			VideoDetailNewActivity.needRefresh = true;
		} else {
			if (b.containsKey("refreshData") && b.getBoolean("refreshData")) {
				// With -1, the index matches no entry of videoList until a selection sets it
				// again.
				activity.currentPlayIndex = -1;
				VideoDetailNewActivity.needRefresh = true;
			} else if (clickParam == 3) {
				activity.playRequested = true;
			}
			// A non-empty productId goes to the four-argument PlayAuth, after an empty string
			// argument.
			if (!TextUtils.isEmpty(productId)) {
				AuthAsyncTask.PlayAuth(activity, b, "", productId);
			} else {
				AuthAsyncTask.PlayAuth(activity, b);
			}
		}
	}
}
