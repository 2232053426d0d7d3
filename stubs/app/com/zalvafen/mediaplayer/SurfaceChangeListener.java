package com.zalvafen.mediaplayer;

import android.view.SurfaceHolder;

/**
 * Part of the stand-in for the player library (see VideoPlayer): told when the picture's surface
 * changes size.
 */
public interface SurfaceChangeListener {
	void surfaceChanged(SurfaceHolder holder, int format, int width);
}
