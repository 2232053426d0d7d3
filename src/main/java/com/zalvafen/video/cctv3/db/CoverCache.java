package com.zalvafen.video.cctv3.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The covers of programmes and lives, by content id, kept when a screen is opened with one.
 */
public class CoverCache {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("covers", Context.MODE_PRIVATE);
	}

	/** Keeps the cover of a content; an empty cover is not kept. */
	public static void save(Context context, String contentId, String cover) {
		if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(cover)) {
			prefs(context).edit().putString(contentId, cover).commit();
		}
	}

	/** A bundle with the content's "cover", empty when none is kept. */
	public static Bundle query(Context context, String contentId) {
		Bundle bundle = new Bundle();
		String cover = contentId == null ? null : prefs(context).getString(contentId, null);
		if (cover != null) {
			bundle.putString("cover", cover);
		}
		return bundle;
	}
}
