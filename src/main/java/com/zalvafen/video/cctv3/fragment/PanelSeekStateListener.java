/*
 * Seek-control callback that writes into the player fragment: one call raises its first-frame
 * flag, and the other passes the playing flag on to setPlayingFlag.
 */
package com.zalvafen.video.cctv3.fragment;

class PanelSeekStateListener implements com.zalvafen.mediaplayer.control.PanelSeekCallback {
    final VideoPlayerFragment fragment;

    PanelSeekStateListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void enableFirstFrameFlag() {
        fragment.firstFrameFlag = true;
    }

    @Override
    public void setPlaybackFlag(boolean enabled) {
        fragment.setPlayingFlag(enabled);
    }
}
