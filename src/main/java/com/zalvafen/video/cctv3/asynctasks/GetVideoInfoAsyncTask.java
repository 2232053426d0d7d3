package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

/**
 * SKELETON (issue 5 writes it): gets the play information of an authorised programme and starts
 * playing it.
 */
public class GetVideoInfoAsyncTask extends AsyncTask<Bundle, Void, Bundle> {
	private final Context context;

	public GetVideoInfoAsyncTask(Context context) {
		this.context = context;
	}

	public GetVideoInfoAsyncTask(Context context, String freeliveId, String freePid) {
		this.context = context;
	}

	@Override
	protected Bundle doInBackground(Bundle... params) {
		return null;
	}
}
