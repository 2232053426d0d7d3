package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

/**
 * SKELETON (issue 9 writes it): gets the media address of an authorised programme and downloads it.
 */
public class GetDownloadInfoTask extends AsyncTask<Bundle, Void, Bundle> {
	private final Context context;

	public GetDownloadInfoTask(Context context) {
		this.context = context;
	}

	@Override
	protected Bundle doInBackground(Bundle... params) {
		return null;
	}
}
