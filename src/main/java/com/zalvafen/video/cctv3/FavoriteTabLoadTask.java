/*
 * Fetches both favourite lists off the main thread, one request per type. Then, on the main
 * thread, it appends each loaded list to FavoriteActivity's matching tab and refreshes both
 * adapters.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.FavoriteEntity;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * Loads the favourites of FavoriteActivity's tabs: programmes (type "1") and lives (type "3").
 */
class FavoriteTabLoadTask extends AsyncTask<Void, Void, FavoriteEntity[]> {
	final FavoriteActivity activity;

	FavoriteTabLoadTask(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	protected FavoriteEntity[] doInBackground(Void... params) {
		// Index i of types matches index i of results and the tab it fills: 0 is the first tab, 1
		// the second.
		String[] types = { "1", "3" };
		FavoriteEntity[] results = new FavoriteEntity[types.length];
		for (int i = 0; i < types.length; i++) {
			try {
				// Asks for page "1" with a size of "100", plus the extra fields named in the
				// array.
				results[i] = JsonResponseParser.getInstance().parseFavorite(new ApiClient(activity).getFavoriteList(
						activity, types[i], "1", "100", new String[] { "description", "himgM7", "contentType", "categoryId" }));
			} catch (ApiException e) {
				// A failed request still yields an entity carrying the error code and message, so
				// its slot is filled and its info stays unset.
				results[i] = new FavoriteEntity();
				results[i].setCode(e.getCode());
				results[i].setMsg(e.getMessage());
			}
		}
		return results;
	}

	/** Fills each tab that loaded; a failure shows the server's message. */
	@Override
	protected void onPostExecute(FavoriteEntity[] results) {
		if (results[0].getInfo() != null) {
			activity.firstTabFavorites.addAll(results[0].getInfo().getData());
		}
		if (results[1].getInfo() != null) {
			activity.secondTabFavorites.addAll(results[1].getInfo().getData());
		}
		activity.firstTabAdapter.notifyDataSetChanged();
		activity.secondTabAdapter.notifyDataSetChanged();
		// The message shown comes from the first request when its code is nonzero, as a caught
		// ApiException sets it.
		if (results[0].getCode() != 0) {
			new MessageDialog(activity).show(results[0].getMsg(), Toast.LENGTH_SHORT);
		}
	}
}
