/*
 * Handles the data thread's completion message on the looper it was created on: it cancels the
 * progress dialog and has the activity show whatever videoList holds.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;

class DownloadShowHandler
    extends Handler
{

    final DownloadShowActivity activity;

    DownloadShowHandler(DownloadShowActivity downloadshowactivity)
    {
        super();
        activity = downloadshowactivity;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        activity.progressDialog.cancel();
        activity.showVideoList(activity.videoList);
    }
}
