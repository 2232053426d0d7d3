/*
 * Click handler that hides the fragment's banner view with GONE, so the banner also stops taking
 * layout space.
 */
package com.zalvafen.video.cctv3.fragment;

import android.view.View;

class PlayerBannerCloseListener implements View.OnClickListener {
    final VideoPlayerFragment fragment;

    PlayerBannerCloseListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.bannerView.setVisibility(View.GONE);
    }
}
