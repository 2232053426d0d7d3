package com.zalvafen.video.cctv3;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * The full-screen player of a live, which stays in landscape.
 */
public class VideoPlayerLandActivity extends VideoPlayerPortAndLandActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/** Landscape only: the sensor is not followed. */
	@Override
	boolean followsSensor() {
		return false;
	}
}
