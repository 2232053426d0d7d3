/*
 * Closes SubscriptionActivity by finishing it when the bound view is clicked.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class SubscriptionCloseClickListener implements View.OnClickListener {
  final SubscriptionActivity activity;

  SubscriptionCloseClickListener(SubscriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
