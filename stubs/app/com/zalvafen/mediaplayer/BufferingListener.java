package com.zalvafen.mediaplayer;

/**
 * Part of the stand-in for the player library (see VideoPlayer): hears a buffering flag change
 * (flag 1: buffering after a seek).
 */
public interface BufferingListener {
	void onBufferFlagChanged(int flag, boolean b);
}
