/*
 * Click handler that hides the fragment's panel view and then tells the player that the panel was
 * closed.
 */
package com.zalvafen.video.cctv3.fragment;

import android.view.View;

class PlayerPanelCloseListener implements View.OnClickListener {
    final VideoPlayerFragment fragment;

    PlayerPanelCloseListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.panelView.setVisibility(View.GONE);
        fragment.player.onPanelClosed();
    }
}
