/*
 * Closes the TV download screen by finishing its activity when the close view is clicked.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class DownloadTVCloseListener implements View.OnClickListener{

	final DownloadTVActivity activity;

	DownloadTVCloseListener(DownloadTVActivity downloadtvactivity)	{
		super();
		activity = downloadtvactivity;
	}

	public void onClick(View v)	{
		activity.finish();
	}
}
