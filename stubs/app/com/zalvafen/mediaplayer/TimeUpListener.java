package com.zalvafen.mediaplayer;

/**
 * Part of the stand-in for the player library (see VideoPlayer): told when the player's timer, in
 * seconds of playing, runs out.
 */
public interface TimeUpListener {
	void onTimeUp(int time);
}
