package com.zalvafen.video.cctv3.util;

import android.util.Log;

import java.util.Vector;

/**
 * The app's log, written to the system log under each caller's tag. The recent lines are also
 * kept for the debug screen.
 */
public class Logger {
	private static final int RECENT_MAX = 1000;
	private static final Vector<String> recent = new Vector<String>();

	/** Keeps a line, dropping the oldest past RECENT_MAX. */
	private static void keep(String level, String tag, String msg) {
		synchronized (recent) {
			recent.add(level + "/" + tag + ": " + msg);
			if (recent.size() > RECENT_MAX) {
				recent.remove(0);
			}
		}
	}

	/** A copy of the recent lines, oldest first. */
	public static Vector<String> getRecentLines() {
		return new Vector<String>(recent);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
		keep("D", tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
		keep("E", tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
		keep("I", tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
		keep("V", tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
		keep("W", tag, msg);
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
