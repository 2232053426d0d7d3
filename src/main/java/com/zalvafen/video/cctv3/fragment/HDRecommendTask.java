/*
 * Fetches the related list on a background thread and hands it to the fragment in onPostExecute,
 * on the main thread.
 */
package com.zalvafen.video.cctv3.fragment;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.List;

/**
 * Loads the items related to the fragment's content; null when they cannot be had.
 */
class HDRecommendTask extends AsyncTask<Bundle, Void, List<VideoEntity.VidoeInfo.VideoBean>> {
	final HDRecommendFragment fragment;
	private final android.content.Context context;

	HDRecommendTask(HDRecommendFragment fragment) {
		this.fragment = fragment;
		// Uses getActivity(), so the task must be created while the fragment is attached. The
		// background work then uses the application context rather than the activity.
		this.context = fragment.getActivity().getApplicationContext();
	}

	@Override
	protected List<VideoEntity.VidoeInfo.VideoBean> doInBackground(Bundle... params) {
		try {
			VideoEntity entity = JsonResponseParser.getInstance().parseObject(
					new ApiClient(context).getRecommendList(context, params[0]), VideoEntity.class);
			// A reply without info and a failed call (below) both yield null, which showItems
			// treats as nothing to show.
			return entity.getInfo() == null ? null : entity.getInfo().getData();
		} catch (ApiException e) {
			Logger.e("HDRecommendTask", e.toString());
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<VideoEntity.VidoeInfo.VideoBean> items) {
		// This runs even if the fragment has since been detached; showItems checks for that
		// itself.
		fragment.showItems(items);
	}
}
