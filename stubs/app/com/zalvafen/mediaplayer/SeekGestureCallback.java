package com.zalvafen.mediaplayer;

import android.view.View;

/**
 * Part of the stand-in for the player library (see VideoPlayer): hears a sideways drag on the
 * picture (dx in pixels since the last move) and its end.
 */
public interface SeekGestureCallback {
	void onSeekGesture(View v, float dx);

	void onSeekGestureEnd();
}
