/*
 * Click handler for the third tab that selects tab 2 only when it is not already current, so
 * repeated clicks do nothing.
 */
package com.zalvafen.video.cctv3.fragment;

import android.annotation.SuppressLint;
import android.view.View;

class RecommendThirdTabListener implements View.OnClickListener {
    final VDRecommendFragment fragment;

    RecommendThirdTabListener(VDRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        if (fragment.tabIndex != 2) {
            fragment.selectTab(2);
        }
    }
}
