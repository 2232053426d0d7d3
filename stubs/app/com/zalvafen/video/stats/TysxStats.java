package com.zalvafen.video.stats;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the stats SDK, which is not available here: it writes each call to the log and
 * sends nothing.
 */
public class TysxStats {
	private static final String TAG = "TysxStats";

	public static void startReport(Context context) {
		Log.i(TAG, "startReport");
	}

	public static void appExit(String mode) {
		Log.i(TAG, "appExit " + mode);
	}

	public static void onActionBegin(int action, String info) {
		Log.i(TAG, "begin " + action + " " + info);
	}

	public static void onAtionEnd(int action, String info) {
		Log.i(TAG, "end " + action + " " + info);
	}

	public static void onError(int code, String info) {
		Log.i(TAG, "error " + code + " " + info);
	}
}
