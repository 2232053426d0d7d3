/*
 * Click handler for the first tab that selects tab 0 only when it is not already current, so
 * repeated clicks do nothing.
 */
package com.zalvafen.video.cctv3.fragment;

import android.annotation.SuppressLint;
import android.view.View;

class RecommendFirstTabListener implements View.OnClickListener {
    final VDRecommendFragment fragment;

    RecommendFirstTabListener(VDRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        if (fragment.tabIndex != 0) {
            fragment.selectTab(0);
        }
    }
}
