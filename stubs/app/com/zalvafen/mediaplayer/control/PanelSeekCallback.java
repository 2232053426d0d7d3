package com.zalvafen.mediaplayer.control;

/**
 * Part of the stand-in for the player library (see VideoPlayer): hears a seek from the controls
 * panel: playing stops, then the first picture after it shows.
 */
public interface PanelSeekCallback {
	void enableFirstFrameFlag();

	void setPlaybackFlag(boolean playing);
}
