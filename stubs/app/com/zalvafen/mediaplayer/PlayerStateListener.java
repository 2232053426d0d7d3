package com.zalvafen.mediaplayer;

/**
 * Part of the stand-in for the player library (see VideoPlayer): hears when buffering starts, with
 * the share buffered, and ends.
 */
public interface PlayerStateListener {
	void onBufferingStart(int percent);

	void onBufferingEnd();
}
