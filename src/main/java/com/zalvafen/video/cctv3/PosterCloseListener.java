package com.zalvafen.video.cctv3;

import android.view.View;

/**
 * Click listener that finishes the PosterTVActivity it holds on any click.
 */
class PosterCloseListener implements View.OnClickListener {

    final PosterTVActivity activity;

    PosterCloseListener(PosterTVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
