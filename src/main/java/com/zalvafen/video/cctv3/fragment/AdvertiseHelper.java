package com.zalvafen.video.cctv3.fragment;

import android.content.Context;
import android.os.Bundle;

/**
 * SKELETON (issue 3 writes it): the one router that opens the screen an item's clickType and
 * clickParam name.
 */
public class AdvertiseHelper {

	/** Opens the screen that bundle's clickType and clickParam name. */
	public static void open(Context context, Bundle bundle) {
	}

	/** The clickParam that opens a programme of this category and content type. */
	public static int getClickParam(int categoryId, int contentType) {
		return 0;
	}
}
