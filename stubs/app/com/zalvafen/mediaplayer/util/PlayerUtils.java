package com.zalvafen.mediaplayer.util;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the player library's helpers, which are not available here.
 */
public class PlayerUtils {

	/** A rotation while the screen lock is on: the screen keeps its orientation, so this only logs. */
	public static void handleLockedRotation(Activity activity) {
		Log.i("PlayerUtils", "screen locked, orientation kept: " + activity.getRequestedOrientation());
	}
}
