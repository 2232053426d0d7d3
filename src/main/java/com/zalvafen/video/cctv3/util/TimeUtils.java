package com.zalvafen.video.cctv3.util;

import java.util.Locale;

/**
 * Durations as text.
 */
public class TimeUtils {

	/** A duration in seconds as mm:ss, or HH:mm:ss from an hour on. */
	public static String formatDuration(long seconds) {
		if (seconds < 3600) {
			return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
		}
		return AppUtils.formatTime(seconds);
	}
}
