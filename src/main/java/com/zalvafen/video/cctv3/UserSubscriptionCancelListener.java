package com.zalvafen.video.cctv3;

import android.content.DialogInterface;

/**
 * Cancels the subscription load when its loading dialog is cancelled.
 */
class UserSubscriptionCancelListener implements DialogInterface.OnCancelListener {

    final UserSubscriptionLoadTask task;

    UserSubscriptionCancelListener(UserSubscriptionLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) may interrupt the load. onCancelled then closes the dialog instead of
        // delivering orders.
        task.cancel(true);
    }
}
