/*
 * Click listener that closes its OrderActivity by calling finish on any click.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class OrderCloseListener implements View.OnClickListener {

    final OrderActivity activity;

    OrderCloseListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
