/*
 * Restart callback that passes each play request to the fragment's startPlayback, the same path
 * the start callback uses.
 */
package com.zalvafen.video.cctv3.fragment;

class PlayerRestartListener implements com.zalvafen.mediaplayer.control.PlayerRestartCallback {
    final VideoPlayerFragment fragment;

    PlayerRestartListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPlayRequested() {
        fragment.startPlayback();
    }
}
