package com.zalvafen.video.cctv3.utils;

import android.content.Context;

import com.zalvafen.video.cctv3.util.AppUtils;

import java.util.UUID;

/**
 * Device helpers of the payment and quiz screens.
 */
public class Util {

	/** An id for this installation, made once and kept. */
	public static String getUUID(Context context) {
		String uuid = AppUtils.settings(context).getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			AppUtils.settings(context).edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	public static boolean isNetworkConnected(Context context) {
		return AppUtils.isNetworkAvailable(context);
	}
}
