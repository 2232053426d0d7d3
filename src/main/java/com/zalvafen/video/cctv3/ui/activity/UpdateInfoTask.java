package com.zalvafen.video.cctv3.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * Asks the server for the newest version of the app; hands the start screen the update
 * information when the server offers an upgrade, and null otherwise or on failure.
 */
class UpdateInfoTask extends AsyncTask<Void, Void, Bundle> {
	private final LoadingActivity activity;

	UpdateInfoTask(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		try {
			String json = new ApiClient(activity).getUpdateInfo(activity);
			Bundle update = JsonResponseParser.getInstance().parseUpdateInfo(json);
			return update.getInt("isupdate") == 1 ? update : null;
		} catch (ApiException e) {
			Logger.e("UpdateInfoTask", "update info: " + e.getMessage());
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bundle update) {
		activity.onUpdateInfoLoaded(update);
	}
}
