/*
 * Cancels its UnsubscribeTask, allowing the worker thread to be interrupted, whenever the dialog
 * it is attached to is cancelled.
 */
package com.zalvafen.video.cctv3;

import android.content.DialogInterface;

class UnsubscribeCancelListener implements DialogInterface.OnCancelListener {
    final UnsubscribeTask task;
    
    UnsubscribeCancelListener(UnsubscribeTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        task.cancel(true);
    }

}
