package com.zalvafen.video.cctv3.callback;

import android.os.Bundle;

/**
 * Receives the bundle of an item chosen in an area, to open what it names.
 */
public interface AdvertiseBundleCallback {
	void onAdvertiseBundle(Bundle bundle);
}
