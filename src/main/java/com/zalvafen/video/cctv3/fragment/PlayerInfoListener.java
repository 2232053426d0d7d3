/*
 * Reacts to MediaPlayer info events. Track lag and buffering start each show a short toast, and
 * buffering start also records a loading flag and start time in the play data. Returning false
 * leaves the event unhandled for MediaPlayer.
 */
package com.zalvafen.video.cctv3.fragment;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.Date;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPlayerFragment fragment;

    PlayerInfoListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        int resId = 0;
        switch (what) {
        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
            resId = R.string.toast_info_video_track_lagging;
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            resId = R.string.toast_to_loading;
            fragment.playData.setStartLoading(true);
            // Stores wall-clock milliseconds since the epoch.
            fragment.playData.setStartLoadingTime(new Date().getTime());

            // Once the position is more than 3000 past the recorded play time, for example 12000
            // against 8000, the no-icon flag is cleared and the time-up toast is suppressed.
            if ((fragment.player.getCurrentPosition() - fragment.playData.getPlayTime()) > 3000) {
                fragment.noSecBufferingIcon = false;
            }

            Logger.verbose(fragment.TAG, "-->onInfo StartLoadingTime = " + fragment.playData.getStartLoadingTime());
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            break;
        default:
            break;
        }
        if (resId != 0) {
            Toast.makeText(fragment.context, resId, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
