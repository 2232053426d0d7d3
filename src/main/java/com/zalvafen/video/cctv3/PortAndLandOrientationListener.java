/*
 * Tracks whether the player screen is held upright or sideways. Each time that state flips, it
 * sets the activity's screenMode and lets the sensor choose the orientation.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.zalvafen.video.cctv3.util.Logger;

/**
 * 根据传感器角度记录播放页的横竖屏状态
 */
class PortAndLandOrientationListener extends OrientationEventListener {

	private final VideoPlayerPortAndLandActivity activity;

	public PortAndLandOrientationListener(VideoPlayerPortAndLandActivity activity,Context context, int rate) {
		super(context, rate);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		Logger.verbose(activity.tag, "onOrientationChanged  degrees= " + orientation);
		// Degrees in (45,135] or (225,315] give 2, and everything else gives 1, including 180 and
		// ORIENTATION_UNKNOWN's -1. For example, 90 gives 2, while 10 and 200 give 1.
		int mode = 0;
		if ((orientation <= 315) && (orientation > 45) && ((orientation > 225) || (orientation <= 135))) {
			if (((orientation > 225) && (orientation <= 315)) || ((orientation <= 135) && (orientation > 45))) {
				mode = 2; // 横屏
			}
		}
		else {
			mode = 1; // 竖屏
		}

		// An unchanged mode returns early, so orientation is only requested again when the reading
		// crosses between the two ranges.
		if (mode == activity.screenMode) {
            return;
        }

		activity.screenMode = mode;
		//交由传感器决定方向
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

}
