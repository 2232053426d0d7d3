package com.zalvafen.mediaplayer.control;

/**
 * Part of the stand-in for the player library (see VideoPlayer): the controls panel's start
 * button.
 */
public interface PlayerStartCallback {
	void onPlayRequested();
}
