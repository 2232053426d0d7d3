/*
 * When playback finishes and the play data has a next item, this plays it and then clears the
 * pending-next flag. Otherwise it finishes the host, so the fragment's context must be an
 * Activity.
 */
package com.zalvafen.video.cctv3.fragment;

import android.app.Activity;
import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerFragment fragment;

    PlaybackCompletionListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if(fragment.playData.hasNext()) {
            fragment.playNext();
            fragment.pendingNext = false;
        } else {
            ((Activity)fragment.context).finish();
        }
    }
}
