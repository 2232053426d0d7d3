/*
 * Fetches one page off the UI thread: ApiClient asks for page page[0] of activity.categoryId with
 * PAGE_SIZE items, JsonResponseParser turns the reply into a VideoEntity, and onPostExecute hands
 * the result back on the UI thread.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * Loads a page of the category's programmes and hands it, or null on failure, to the activity.
 */
class ComplexListLoadTask extends AsyncTask<Integer, Void, VideoEntity> {
	final ComplexListActivity activity;

	ComplexListLoadTask(ComplexListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected VideoEntity doInBackground(Integer... page) {
		try {
			return JsonResponseParser.getInstance().parseVideo(new ApiClient(activity).getCategoryContents(activity,
					activity.categoryId, page[0], ComplexListActivity.PAGE_SIZE));
		} catch (Exception e) {
			// Any network or parse exception becomes null, which onDataLoaded treats as a failed
			// page.
			Logger.e(activity.tag, "page " + page[0] + ": " + e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(VideoEntity entity) {
		activity.onDataLoaded(entity);
	}
}
