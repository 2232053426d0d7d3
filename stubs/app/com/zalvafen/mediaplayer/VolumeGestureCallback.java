package com.zalvafen.mediaplayer;

import android.view.View;

/**
 * Part of the stand-in for the player library (see VideoPlayer): hears an up or down drag on the
 * picture (dy in pixels since the last move) and its end.
 */
public interface VolumeGestureCallback {
	void onVolumeGesture(View v, float dy);

	void onVolumeGestureEnd();
}
