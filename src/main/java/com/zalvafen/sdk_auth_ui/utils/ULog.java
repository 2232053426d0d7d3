package com.zalvafen.sdk_auth_ui.utils;

import android.util.Log;

/**
 * The order SDK's log.
 */
public class ULog {

	public static void log(String msg) {
		Log.d("TysxOA", String.valueOf(msg));
	}
}
