/*
 * Click handler that hides the fragment's loading view and then tells the player that the loading
 * overlay was closed.
 */
package com.zalvafen.video.cctv3.fragment;

import android.view.View;

class PlayerOverlayCloseListener implements View.OnClickListener {
    final VideoPlayerFragment fragment;

    PlayerOverlayCloseListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.player.onLoadingClosed();
    }
}
