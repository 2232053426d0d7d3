/*
 * Hide callback from the player library that hides the fragment's loading view by setting it to
 * GONE.
 */
package com.zalvafen.video.cctv3.fragment;

import android.view.View;

class PlayerReadyListener implements com.zalvafen.mediaplayer.PlayerHideListener {
    final VideoPlayerFragment fragment;

    PlayerReadyListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void hideLoadingView() {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
