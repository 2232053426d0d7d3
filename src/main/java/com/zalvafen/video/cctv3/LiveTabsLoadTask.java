/*
 * Fetches the tab list of one live, whose id is passed to execute, and hands it to
 * LiveInteractActivity.onTabsLoaded on the main thread.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.List;

/**
 * Loads the tabs of the live the screen shows; null when they cannot be had.
 */
class LiveTabsLoadTask extends AsyncTask<String, Void, List<LiveInteractTab>> {
	final LiveInteractActivity activity;

	LiveTabsLoadTask(LiveInteractActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<LiveInteractTab> doInBackground(String... params) {
		try {
			// The TypeToken keeps the generic type for Gson, so info is parsed as a list of
			// LiveInteractTab.
			BaseEntity<List<LiveInteractTab>> entity = new Gson().fromJson(
					new ApiClient(activity).getLiveTabs(activity, params[0]),
					new TypeToken<BaseEntity<List<LiveInteractTab>>>() {
					}.getType());
			// A null entity or any nonzero code returns null; onTabsLoaded treats null and an
			// empty list alike as a failure.
			return entity != null && entity.getCode() == 0 ? entity.getInfo() : null;
		} catch (ApiException e) {
			Logger.e("LiveTabsLoadTask", e.toString());
			// An API error is logged and then reported the same way as a failed reply.
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<LiveInteractTab> tabs) {
		activity.onTabsLoaded(tabs);
	}
}
