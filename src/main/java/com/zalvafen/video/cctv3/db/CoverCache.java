package com.zalvafen.video.cctv3.db;

import android.content.Context;
import android.os.Bundle;

/**
 * SKELETON (issue 4 writes it): the covers of programmes and lives, by content id.
 */
public class CoverCache {

	/** A bundle with the content's "cover", empty when none is kept. */
	public static Bundle query(Context context, String contentId) {
		return new Bundle();
	}
}
