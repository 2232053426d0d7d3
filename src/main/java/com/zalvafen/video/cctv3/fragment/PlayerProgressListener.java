/*
 * Receives download progress from the player library and ignores it, discarding the progress
 * value.
 */
package com.zalvafen.video.cctv3.fragment;

class PlayerProgressListener implements com.zalvafen.mediaplayer.DownloadProgressListener {
    final VideoPlayerFragment fragment;

    PlayerProgressListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadProgress(int progress) {
    }
}
