package com.zalvafen.video.cctv3;

import android.content.DialogInterface;

/**
 * Cancels the reset password task when its loading dialog is cancelled.
 */
class ResetPasswordCancelListener implements DialogInterface.OnCancelListener {

    final ResetPasswordTask task;

    ResetPasswordCancelListener(ResetPasswordTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) may interrupt the request. onPostExecute is then skipped and onCancelled
        // closes the dialog.
        task.cancel(true);
    }
}
