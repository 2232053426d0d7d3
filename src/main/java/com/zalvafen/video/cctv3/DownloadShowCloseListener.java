/*
 * Closes the download show screen by finishing the activity it was built with when the close view
 * is clicked.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class DownloadShowCloseListener implements View.OnClickListener{

	final DownloadShowActivity activity;

	DownloadShowCloseListener(DownloadShowActivity downloadshowactivity)	{
		super();
		activity = downloadshowactivity;
	}

	public void onClick(View v)	{
		activity.finish();
	}
}
