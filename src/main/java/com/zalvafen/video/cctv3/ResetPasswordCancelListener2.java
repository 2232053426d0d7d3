package com.zalvafen.video.cctv3;

import android.content.DialogInterface;

class ResetPasswordCancelListener2 implements DialogInterface.OnCancelListener{
    final ResetPasswordTask2 task;

    ResetPasswordCancelListener2(ResetPasswordTask2 task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the loading dialog also cancels the running reset task.
        task.cancel(true);
    }
}
