package com.zalvafen.mediaplayer;

/**
 * Part of the stand-in for the player library (see VideoPlayer): told when the first picture
 * shows, so that a loading view can go.
 */
public interface PlayerHideListener {
	void hideLoadingView();
}
