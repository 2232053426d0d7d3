/*
 * Cancels the SubscriptionLoadTask, allowing interruption, when its loading dialog is cancelled.
 */
package com.zalvafen.video.cctv3;

import android.content.DialogInterface;

class SubscriptionLoadCancelListener implements DialogInterface.OnCancelListener {
  final SubscriptionLoadTask task;

  SubscriptionLoadCancelListener(SubscriptionLoadTask task) {
    this.task = task;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    task.cancel(true);
  }
}
