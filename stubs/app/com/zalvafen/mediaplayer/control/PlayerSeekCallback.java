package com.zalvafen.mediaplayer.control;

/**
 * Part of the stand-in for the player library (see VideoPlayer): hears a seek of the player:
 * playing stops, then the first picture after it shows.
 */
public interface PlayerSeekCallback {
	void enableFirstFrameFlag();

	void setPlaybackFlag(boolean playing);
}
