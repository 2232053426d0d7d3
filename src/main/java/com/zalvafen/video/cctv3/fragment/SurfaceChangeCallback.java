package com.zalvafen.video.cctv3.fragment;

import android.view.SurfaceHolder;

/**
 * Surface change callback with an empty body, so format and width changes on the surface have no
 * effect here.
 */
class SurfaceChangeCallback implements com.zalvafen.mediaplayer.SurfaceChangeListener {
    final VideoPlayerFragment fragment;

    SurfaceChangeCallback(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width) {
    }
}
