package com.zalvafen.video.cctv3.util;

import android.util.Log;

/**
 * The app's log, written to the system log under each caller's tag.
 */
public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		v(tag, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}
}
