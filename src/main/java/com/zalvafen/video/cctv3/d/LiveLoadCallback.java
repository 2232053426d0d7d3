package com.zalvafen.video.cctv3.d;

/**
 * Hears a refresh view's footer: onLoad asks for the next page, onComplete tells that the footer
 * was reached with everything loaded. onError is part of the type; this app's views do not call it.
 */
public interface LiveLoadCallback {
	void onComplete();

	void onError();

	void onLoad();
}
