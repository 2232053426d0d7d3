/*
 * Turns horizontal drags into a seek position kept in the fragment's seekProgress, where -1 means
 * no drag is in progress. Each drag step adjusts and clamps the position and reports it to the
 * event bus, and the drag end reports the final value and resets it to -1. Both do nothing while
 * gestures are off or locked, or while seeking is disabled.
 */
package com.zalvafen.video.cctv3.fragment;

import android.view.View;

import com.zalvafen.video.cctv3.util.Logger;

class SeekGestureListener implements com.zalvafen.mediaplayer.SeekGestureCallback {
    final VideoPlayerFragment fragment;

    SeekGestureListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeekGestureEnd() {
        if(fragment.gestureEnabled) {
            if (!fragment.eventBus.isGestureLocked() && !fragment.playData.isSeekDisabled()) {
                fragment.eventBus.onGestureEnd("videoSeek", fragment.seekProgress);
                fragment.seekProgress = -1;
            }
        }
    }

    @Override
    public void onSeekGesture(View view, float dx) {
        if(!fragment.gestureEnabled) return;
        if(fragment.eventBus.isGestureLocked()) return;
        if (fragment.playData.isSeekDisabled()) {
            return;
        }

        int duration = fragment.player.getDuration();

        // The start position is captured on the first call of a drag, even one below the movement
        // threshold.
        if (fragment.seekProgress == -1) {
            fragment.seekProgress = fragment.player.getCurrentPosition();
        }

        if (dx > -3 && dx < 3) {
            return;
        }
        // integer division: the distance is reduced in whole steps of 3
        dx = ( - (int) dx) / 3 ;

        // For example, dx 10 becomes -10/3 = -3, so with a duration of 720000 the change is 720000
        // × -3 / 720 = -3000; a positive dx therefore seeks backwards.
        int positionAdjustProgress = (int)(duration * dx /60f/12f);
        Logger.info(fragment.TAG, "positionAdjustProgress = " + positionAdjustProgress + "distanceX" + dx);
        fragment.seekProgress = fragment.seekProgress + positionAdjustProgress;

        // Keeps the position within 0 to duration.
        if (fragment.seekProgress < 0) {
            fragment.seekProgress = 0;
        } else if (fragment.seekProgress > duration) {
            fragment.seekProgress = duration;
        }

        fragment.eventBus.onGestureChange("videoSeek", fragment.seekProgress);
    }
}
