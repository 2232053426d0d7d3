package com.zalvafen.video.cctv3.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The free live ids of contents, kept when a live is opened with one.
 */
public class FreeLiveDbHelper {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("free_lives", Context.MODE_PRIVATE);
	}

	/** Keeps the free live id of a content; an empty id is not kept. */
	public static void save(Context context, String contentId, String freeLiveId) {
		if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(freeLiveId)) {
			prefs(context).edit().putString(contentId, freeLiveId).commit();
		}
	}

	/** The free live id of a content, or null. */
	public static String queryFreeLiveId(Context context, String contentId) {
		return contentId == null ? null : prefs(context).getString(contentId, null);
	}
}
