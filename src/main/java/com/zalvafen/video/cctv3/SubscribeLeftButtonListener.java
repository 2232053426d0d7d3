/*
 * Dialog buttons for a subscribe prompt. Only the left button does anything: it starts a
 * SubscribeTask for the bean given at construction. The close, neutral and right callbacks do
 * nothing.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.beans.SubscriptionEntity.SubscriptionBean;
import com.zalvafen.video.cctv3.view.DialogButtonListener;

class SubscribeLeftButtonListener implements DialogButtonListener {

  final SubscriptionActivity activity;

  final SubscriptionBean bean;

  SubscribeLeftButtonListener(SubscriptionActivity activity,
      SubscriptionBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public void btnCloseClickListener(View view) {

  }

  @Override
  public void btnLeftClickListener(View view) {
    // The bean is passed as a one-element array, the task's single parameter.
    new SubscribeTask(activity).execute(new SubscriptionBean[]{bean});
  }

  @Override
  public void btnNeutralClickListener(View view) {

  }

  @Override
  public void btnRightClickListener(View view) {

  }

}
