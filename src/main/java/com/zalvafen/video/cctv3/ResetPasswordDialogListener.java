/*
 * Closes the reset screen when the email-reset dialog's close or left button is pressed. The
 * neutral and right buttons do nothing.
 */
package com.zalvafen.video.cctv3;

import android.app.Activity;
import android.view.View;

import com.zalvafen.video.cctv3.view.DialogButtonListener;

class ResetPasswordDialogListener implements DialogButtonListener {
    final FindPasswordTask task;

    ResetPasswordDialogListener(FindPasswordTask task) {
        this.task = task;
    }

    /**
     * The task's activity context must be an Activity, or the cast fails.
     */
    @Override
    public void btnCloseClickListener(View btn) {
        ((Activity) task.activity.context).finish();
    }

    @Override
    public void btnLeftClickListener(View btn) {
        ((Activity) task.activity.context).finish();
    }

    @Override
    public void btnNeutralClickListener(View btn) {
    }

    @Override
    public void btnRightClickListener(View btn) {
    }
}
