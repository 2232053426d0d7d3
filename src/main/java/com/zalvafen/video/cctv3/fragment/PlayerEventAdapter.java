/*
 * Holds the player fragment for a player event callback and overrides no methods.
 */
package com.zalvafen.video.cctv3.fragment;

class PlayerEventAdapter implements com.zalvafen.mediaplayer.PlayerEventCallback {
    final VideoPlayerFragment fragment;

    PlayerEventAdapter(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }
}
