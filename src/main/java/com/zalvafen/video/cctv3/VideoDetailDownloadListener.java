package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.asynctasks.AuthAsyncTask;

/**
 * The detail screen's download button: a series, or a show, opens the list of its episodes, or
 * issues, to download; a single programme is downloaded once its permission is given. Nothing
 * happens before the details have loaded.
 */
class VideoDetailDownloadListener implements View.OnClickListener {
	final VideoDetailNewActivity activity;

	VideoDetailDownloadListener(VideoDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.detail == null) {
			return;
		}
		if (activity.detail.getSeriescount() > 1) {
			Class<?> picker = "综艺".equals(activity.detail.getCategoryName()) ? DownloadShowActivity.class
					: DownloadTVActivity.class;
			activity.startActivity(new Intent(activity, picker).putExtra("videoDetail", new Gson().toJson(activity.detail)));
		} else {
			AuthAsyncTask.DownloadAuthShowDialog(activity, activity.detail.getProductId(),
					activity.detail.getContentId(), activity.detail.getTitle(), true);
		}
	}
}
