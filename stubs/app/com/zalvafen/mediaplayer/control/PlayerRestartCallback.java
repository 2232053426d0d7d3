package com.zalvafen.mediaplayer.control;

/**
 * Part of the stand-in for the player library (see VideoPlayer): the controls panel's play-again
 * button, shown after the end or an error.
 */
public interface PlayerRestartCallback {
	void onPlayRequested();
}
