/*
 * Sends a tapped subscribed item's type and bean to activity.onSubscriptionClick. position indexes
 * subscribedList directly, with no header offset.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.cctv3.beans.SubscriptionEntity.SubscriptionBean;

class SubscriptionItemClickListener implements AdapterView.OnItemClickListener {

  final SubscriptionActivity activity;

  SubscriptionItemClickListener(SubscriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    SubscriptionBean subscribe = activity.subscribedList.get(position);
    activity.onSubscriptionClick(subscribe.getType(),
        subscribe);
  }
}
