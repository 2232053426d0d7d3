package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

/**
 * SKELETON (issue 5 or 6 writes it): adds a content (params type, contentId) to the user's
 * favourites.
 */
public class AddFavoriteTask extends AsyncTask<String, Void, String> {
	private final Context context;

	public AddFavoriteTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}
}
