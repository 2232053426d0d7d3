/*
 * Opens the download screen from the show screen, passing the boolean extra fromDTvActicity set to
 * true on the intent.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.view.View;

class DownloadShowStartListener
    implements View.OnClickListener{

    final DownloadShowActivity activity;

    DownloadShowStartListener(DownloadShowActivity downloadshowactivity) {
        super();
        activity = downloadshowactivity;
    }

    public void onClick(View view)	{
    	Intent intent = new Intent(activity,DownloadActivity.class);
		intent.putExtra("fromDTvActicity", true);
		activity.startActivity(intent);
    	
    }
}
