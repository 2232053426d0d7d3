/*
 * Cancels the attached password-reset task, with interruption allowed, whenever the dialog it
 * listens to is cancelled.
 */
package com.zalvafen.video.cctv3;

import android.content.DialogInterface;

class FindPasswordCancelListener implements DialogInterface.OnCancelListener{
    final FindPasswordTask task;

    FindPasswordCancelListener(FindPasswordTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
