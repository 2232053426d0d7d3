/*
 * Finishes the DownloadActivity it was created with when the bound view is clicked.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class DownloadCloseClickListener implements View.OnClickListener {

	DownloadCloseClickListener(DownloadActivity downloadactivity) {
		activity = downloadactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}

	final DownloadActivity activity;
}
