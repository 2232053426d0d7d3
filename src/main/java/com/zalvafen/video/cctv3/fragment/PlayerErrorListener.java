/*
 * On a playback error, reports the what and extra codes to the stats service and then lets the
 * fragment handle the error. Returning false marks the error as unhandled, so MediaPlayer goes on
 * to call its completion listener.
 */
package com.zalvafen.video.cctv3.fragment;

import android.media.MediaPlayer;

import com.zalvafen.video.stats.TysxStats;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayerFragment fragment;

    PlayerErrorListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        TysxStats.onError(100000, "err:what = " + what + "extra = " + extra);
        fragment.onPlaybackError();
        return false;
    }
}
