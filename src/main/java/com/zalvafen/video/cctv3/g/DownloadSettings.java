package com.zalvafen.video.cctv3.g;

/**
 * How the app upgrade is downloaded, and whether live schedules are cached.
 */
public class DownloadSettings {
	/** 1: the user chose to upgrade and sees the progress; 2: a forced upgrade, shown as a notification. */
	public static int updateType = 1;
	/** The name the upgrade package is shown under. */
	public static String apkName;
	/** Whether live schedules are kept in the local database for the day. */
	public static boolean liveCacheEnabled = true;
}
