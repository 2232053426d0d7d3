/*
 * Click listener that finishes the OldAboutActivity it was built with, whatever view was clicked.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class OldAboutCloseListener implements View.OnClickListener {

    final OldAboutActivity activity;

    OldAboutCloseListener(OldAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
