/*
 * When MediaPlayer finishes preparing, this marks the fragment as prepared and hides the loading
 * view. It does not start playback itself.
 */
package com.zalvafen.video.cctv3.fragment;

import android.media.MediaPlayer;
import android.view.View;

import com.zalvafen.video.cctv3.util.Logger;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerFragment fragment;

    PlayerPreparedListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.debug(fragment.TAG, "onPrepared");
        fragment.isPrepared = true;
        fragment.loadingView.setVisibility(View.GONE);
    }
}
