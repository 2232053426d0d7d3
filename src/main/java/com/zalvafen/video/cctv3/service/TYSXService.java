package com.zalvafen.video.cctv3.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service.
 */
public class TYSXService extends Service {
	/** Why the last upgrade download failed, or null. */
	public static String downloadResult;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
