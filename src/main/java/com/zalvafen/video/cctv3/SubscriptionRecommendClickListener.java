package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.cctv3.beans.SubscriptionEntity.SubscriptionBean;

class SubscriptionRecommendClickListener implements AdapterView.OnItemClickListener {
  final SubscriptionActivity activity;

  SubscriptionRecommendClickListener(SubscriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // Same as the subscribed list, but position indexes unsubscribedList. The type and bean go to
    // onSubscriptionClick.
    SubscriptionBean subscribe = activity.unsubscribedList.get(position);
    activity.onSubscriptionClick(subscribe.getType(),
        subscribe);
  }
}
