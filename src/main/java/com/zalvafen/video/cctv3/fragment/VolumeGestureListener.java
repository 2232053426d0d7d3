/*
 * Turns vertical drags into a volume percentage from 0 to 100, kept in the fragment's volumeLevel,
 * where -1 means no drag is in progress. Each step reports the new level to the event bus, and the
 * drag end reports the final level and resets it to -1. Nothing happens while gestures are off or
 * either lock is set. The system volume is only read here, never written.
 */
package com.zalvafen.video.cctv3.fragment;

import android.media.AudioManager;
import android.view.View;

import com.zalvafen.video.cctv3.util.Logger;

class VolumeGestureListener implements com.zalvafen.mediaplayer.VolumeGestureCallback {
    final VideoPlayerFragment fragment;
    final AudioManager audioManager;

    VolumeGestureListener(VideoPlayerFragment fragment, AudioManager audioManager) {
        this.fragment = fragment;
        this.audioManager = audioManager;
    }

    @Override
    public void onVolumeGestureEnd() {
        if(fragment.gestureEnabled) {
            if (!fragment.eventBus.isGestureLocked() && !fragment.eventBus.isVolumeLocked()) {
                fragment.eventBus.onGestureEnd("volumChange", fragment.volumeLevel);
                fragment.volumeLevel = -1;
            }
        }
    }

    @Override
    public void onVolumeGesture(View view, float dy) {
        if(!fragment.gestureEnabled) return;
        if(fragment.eventBus.isGestureLocked() || fragment.eventBus.isVolumeLocked()) return;
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeAdjustPercent;
        if (dy > -0.5 && dy < 0.5) return;

        // A dy between 0.5 and 3 gives +1 and one between -3 and -0.5 gives -1. Other values use
        // dy/3.5 truncated, so 10 gives 2, while exactly 0.5 or 3 gives 0.
        if (dy > 0.5 && dy < 3) {
            volumeAdjustPercent = 1;
        } else if (dy > -3 && dy < -0.5) {
            volumeAdjustPercent = -1;
        } else {
            volumeAdjustPercent = (int) (dy / 3.5);
        }

        int currentSystemVolume;
        // On the first step the level starts from the music stream volume, so for example 7 of 15
        // gives 700/15 = 46 with integer division.
        if (fragment.volumeLevel == -1) {
            currentSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            fragment.volumeLevel = 100 * currentSystemVolume / maxVolume;
        }
        fragment.volumeLevel = fragment.volumeLevel + volumeAdjustPercent;

        // Keeps the level within 0 to 100 before it is reported.
        if (fragment.volumeLevel < 0) {
            fragment.volumeLevel = 0;
        } else if (fragment.volumeLevel  > 100) {
            fragment.volumeLevel = 100;
        }

        fragment.eventBus.onGestureChange("volumChange", fragment.volumeLevel);
        Logger.info(fragment.TAG, "mCurrentVolumePercent = " + fragment.volumeLevel + "volumeAdjustPercent = " + volumeAdjustPercent + "distanceY" + dy);
    }
}
