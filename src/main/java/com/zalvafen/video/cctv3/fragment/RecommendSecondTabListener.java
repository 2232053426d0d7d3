/*
 * Click handler for the second tab that selects tab 1 only when it is not already current, so
 * repeated clicks do nothing.
 */
package com.zalvafen.video.cctv3.fragment;

import android.annotation.SuppressLint;
import android.view.View;

class RecommendSecondTabListener implements View.OnClickListener {
    final VDRecommendFragment fragment;

    RecommendSecondTabListener(VDRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        if (fragment.tabIndex != 1) {
            fragment.selectTab(1);
        }
    }
}
