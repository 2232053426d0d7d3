/*
 * Opens the download screen from the TV download screen, putting the boolean extra fromDTvActicity
 * set to true on the intent.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.view.View;

class DownloadTVStartListener
    implements View.OnClickListener{

    final DownloadTVActivity activity;

    DownloadTVStartListener(DownloadTVActivity downloadtvactivity) {
        super();
        activity = downloadtvactivity;
    }

    public void onClick(View view)	{
    	Intent intent = new Intent(activity,DownloadActivity.class);
		intent.putExtra("fromDTvActicity", true);
		activity.startActivity(intent);
    	
    }
}
