package com.zalvafen.mediaplayer;

/**
 * Part of the stand-in for the player library (see VideoPlayer): the player's other events, which
 * the app does not listen to.
 */
public interface PlayerEventCallback {
}
