package com.zalvafen.video.cctv3.asynctasks;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.RecommendedActivity;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.beans.TitleItemBeans;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.List;

/**
 * Loads the home page's index: its pages become the activity's items, one page each, except a
 * first title-bar area (12), which becomes its title items. Message 7 then shows the page, 4 tells
 * of a failure; 2 closes the loading dialog either way.
 */
public class GetRecommendDataTask extends AsyncTask<Void, Void, List<Bundle>> {
	private static final String TAG = "GetRecommendDataTask";
	private final RecommendedActivity activity;
	private List<TitleItemBeans> titleItems;

	public GetRecommendDataTask(RecommendedActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Bundle> doInBackground(Void... params) {
		try {
			ApiClient client = new ApiClient(activity);
			List<Bundle> items = JsonResponseParser.getInstance().parseBundleList(client.getJson(activity, activity.dataPath));
			if (!items.isEmpty()) {
				RecommendArea first = new Gson().fromJson(client.getJson(activity, items.get(0).getString("path")),
						RecommendArea.class);
				if (first != null && first.getAreaCode() == 12) {
					items.remove(0);
					titleItems = TitleItemBeans.fromArea(first);
				}
			}
			return items;
		} catch (Exception e) {
			Logger.e(TAG, "index " + activity.dataPath + ": " + e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<Bundle> items) {
		activity.handler.sendEmptyMessage(2);
		if (items == null || items.isEmpty()) {
			activity.handler.sendEmptyMessage(4);
			return;
		}
		activity.items = items;
		activity.totalPages = items.size();
		if (titleItems != null) {
			activity.titleItems = titleItems;
		}
		activity.isValidRequest = true;
		activity.handler.sendEmptyMessage(7);
	}
}
