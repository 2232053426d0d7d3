package com.zalvafen.video.cctv3.d;

/**
 * Hears that the user pulled a refresh view's header down.
 */
public interface LiveRefreshCallback {
	void onRefresh();
}
