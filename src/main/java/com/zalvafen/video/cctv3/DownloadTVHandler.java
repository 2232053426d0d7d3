/*
 * Handles the data thread's completion message: it cancels the progress dialog when one exists,
 * then has the activity show its videoList, which may be empty after a failed load.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;

class DownloadTVHandler
    extends Handler
{

    final DownloadTVActivity activity;

    DownloadTVHandler(DownloadTVActivity downloadtvactivity)
    {
        super();
        activity = downloadtvactivity;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if(activity.progressDialog!=null)
        	activity.progressDialog.cancel();
        activity.showVideoList(activity.videoList);
    }
}
