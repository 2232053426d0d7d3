package com.zalvafen.video.cctv3.db;

import android.content.Context;

/**
 * SKELETON (issue 4 writes it): the free live ids of contents.
 */
public class FreeLiveDbHelper {

	/** The free live id of a content, or null. */
	public static String queryFreeLiveId(Context context, String contentId) {
		return null;
	}
}
