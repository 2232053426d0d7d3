/*
 * A click opens a confirmation MessageDialog whose title, message, OK and Cancel texts come from
 * DownloadActivity's context. The answer goes to a DownloadDeleteAllConfirmListener, which
 * receives this listener and so can reach its activity field.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.view.MessageDialog;

class DownloadDeleteAllClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        (new MessageDialog(activity.context)).showDialog(activity.context.getString(R.string.dialog_net_remian),
                activity.context.getString(R.string.dialog_sure_del_all),
                activity.context.getString(R.string.ok),
                activity.context.getString(R.string.cancel),
                new DownloadDeleteAllConfirmListener(this), true);
    }

    DownloadDeleteAllClickListener(DownloadActivity downloadactivity) {
        activity = downloadactivity;
    }

    final DownloadActivity activity;
}
