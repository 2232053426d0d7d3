/*
 * When the player's timer fires, this sends message 3 for the toast only if the user has not
 * paused and the no-icon flag is still set. It then always disables the timer, so the timer fires
 * once per enable.
 */
package com.zalvafen.video.cctv3.fragment;

import com.zalvafen.video.cctv3.util.Logger;

class PlayerTimeUpListener implements com.zalvafen.mediaplayer.TimeUpListener {
    final VideoPlayerFragment fragment;

    PlayerTimeUpListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeUp(int time) {
        Logger.verbose(fragment.TAG, "onTimeUp = " + time + "mIsNoSecBufferingIcon = " + fragment.noSecBufferingIcon);
        if (!fragment.isPausedByUser() && fragment.noSecBufferingIcon) {
            fragment.uiHandler.sendEmptyMessage(3);
        }
        fragment.player.setTimerEnabled(false);
    }
}
