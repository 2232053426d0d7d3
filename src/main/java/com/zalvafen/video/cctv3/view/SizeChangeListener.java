package com.zalvafen.video.cctv3.view;

/**
 * Hears a view's size change, such as the screen shrinking while the soft keyboard shows.
 */
public interface SizeChangeListener {
	void onSizeChanged(int w, int h, int oldw, int oldh);
}
