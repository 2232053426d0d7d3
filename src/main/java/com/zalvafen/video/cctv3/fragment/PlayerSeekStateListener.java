/*
 * Seek-control callback with the same effects as the panel one: it raises the fragment's
 * first-frame flag or passes the playing flag to setPlayingFlag.
 */
package com.zalvafen.video.cctv3.fragment;

class PlayerSeekStateListener implements com.zalvafen.mediaplayer.control.PlayerSeekCallback {
    final VideoPlayerFragment fragment;

    PlayerSeekStateListener(VideoPlayerFragment fragment) {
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
