package com.zalvafen.video.cctv3.callback;

/**
 * Hears that an area has been closed.
 */
public interface AdvertiseDismissCallback {
	void onDismiss();
}
