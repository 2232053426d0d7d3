/*
 * Start callback that passes each play request to the fragment's startPlayback, the same path the
 * restart callback uses.
 */
package com.zalvafen.video.cctv3.fragment;

class PlayerStartListener implements com.zalvafen.mediaplayer.control.PlayerStartCallback {
    final VideoPlayerFragment fragment;

    PlayerStartListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayRequested() {
        fragment.startPlayback();
    }
}
