/*
 * While orientationEnabled is set, turns sensor degrees into a requested orientation for the
 * detail page, keeping lastOrientation, screenMode and currentOrientation on the activity. A
 * reading counts only if the one before it was known. When the mode changes, or the screen flips
 * between the two landscape sides, it requests the new orientation, or calls
 * PlayerUtils.handleLockedRotation when the player's screen lock is on.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.zalvafen.mediaplayer.player.PlayerManager;
import com.zalvafen.mediaplayer.util.PlayerUtils;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * 根据传感器角度切换详情页的横竖屏方向
 */
class VideoDetailOrientationListener extends OrientationEventListener {

	private final VideoDetailNewActivity activity;

	public VideoDetailOrientationListener(VideoDetailNewActivity activity,Context context, int rate) {
		super(context, rate);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (activity.orientationEnabled) {
			int requestedOrientation;
			// Both start from the current state, so a reading outside the named ranges leaves them
			// unchanged.
			int mode = activity.screenMode;
			requestedOrientation = activity.currentOrientation;
			if (orientation == ORIENTATION_UNKNOWN) {
				activity.lastOrientation = orientation;
				return;
			}
			// The first reading after an unknown one is only stored, so a change needs two known
			// readings in a row.
			if (activity.lastOrientation == ORIENTATION_UNKNOWN) {
				activity.lastOrientation = orientation;
				return; 
			}

			activity.lastOrientation = orientation;
			// Examples: 270 gives LANDSCAPE, 90 REVERSE_LANDSCAPE, 180 REVERSE_PORTRAIT, and 0 or
			// 350 PORTRAIT. Gaps such as 45 or 130 keep the current values, so nothing changes.
			// Going from PORTRAIT to 180 keeps mode 1 and is not a landscape flip, so it is never
			// applied.
			if ((orientation <= 345) && (orientation > 15))
			{
				if (((orientation <= 195) && (orientation > 165)))
				{mode = 1; //竖屏
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				}
				else if ((orientation > 255) && (orientation <= 285))
				{mode = 2; //横屏
				requestedOrientation =  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				}
				else if  ((orientation <= 105) && (orientation > 75))
				{mode = 2; //横屏
				requestedOrientation =  ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				}
			}
			else
			{mode = 1; //竖屏
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}

			// 由正方向的横竖屏切换不会引起强制重绘，所以需要单独加一个监听画面横竖屏切换
			if (mode != activity.screenMode
					|| activity.currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					&& requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
					|| activity.currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
					&& requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				// These fields are updated even when the lock diverts the call below, so the
				// stored state follows the sensor.
				activity.screenMode = mode;
				activity.currentOrientation=requestedOrientation;
				if  (!PlayerManager.getInstance().isScreenLocked()) {
					activity.setRequestedOrientation(requestedOrientation);
					Logger.verbose(activity.tag, "orientation changed to " + mode);
				} else
				{
					PlayerUtils.handleLockedRotation(activity);
				}
			}
		}
	}
}
