/*
 * Dialog buttons for an unsubscribe prompt. Only the left button acts: it runs an UnsubscribeTask
 * for the bean given at construction. The close, neutral and right callbacks are empty.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.beans.SubscriptionEntity.SubscriptionBean;
import com.zalvafen.video.cctv3.view.DialogButtonListener;

class UnsubscribeLeftButtonListener implements DialogButtonListener {
  final SubscriptionActivity activity;

  final SubscriptionBean bean;

  UnsubscribeLeftButtonListener(SubscriptionActivity activity,
      SubscriptionBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public void btnCloseClickListener(View view) {

  }

  @Override
  public void btnLeftClickListener(View view) {
    // The stored bean goes in as the task's single-element parameter array.
    new UnsubscribeTask(activity).execute(new SubscriptionBean[]{bean});

  }

  @Override
  public void btnNeutralClickListener(View view) {

  }

  @Override
  public void btnRightClickListener(View view) {

  }
}
