/*
 * Three playback states: playing, paused and stopped.
 */
package com.zalvafen.video.cctv3.fragment;

public enum PlaybackState {
    PLAY,
    PAUSE,
    STOP
}
