/*
 * Requests a full reload, handler message 0, on any broadcast it receives; the intent's action and
 * extras are not read.
 */
package com.zalvafen.video.cctv3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecommendedRefreshReceiver extends BroadcastReceiver{
    final RecommendedActivity activity;

    RecommendedRefreshReceiver(RecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(0);
    }
}
