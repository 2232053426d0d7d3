/*
 * Drives a single notification, id 1 on the upgrade channel, through a download's life. onStart
 * creates the manager and builder, and the other three methods reuse them to reissue the same
 * notification. onStart has to come first, because before it builder is null and onProgress,
 * onFinish and onError do nothing. onFinish makes a tap open the install intent from DownloadInfo.
 */
package com.zalvafen.video.cctv3.f;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.c.DownloadInfo;
import com.zalvafen.video.cctv3.util.AppUtils;

/**
 * Shows a forced upgrade's download in the notification bar: its progress, its end or its error.
 */
public class UpgradeNotifier {
	private static final int ID = 1;
	private static final String CHANNEL = "upgrade";
	private NotificationManager manager;
	private Notification.Builder builder;

	public void onStart(Context context, String apkName, DownloadInfo info) {
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = AppUtils.notificationBuilder(context, CHANNEL, context.getString(R.string.upgrade_title),
				NotificationManager.IMPORTANCE_LOW);
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(apkName).setOngoing(true)
				.setProgress(100, 0, false);
		// Notifying under the same id replaces the shown notification instead of adding another.
		manager.notify(ID, builder.build());
	}

	public void onProgress(long downloaded, long total) {
		if (builder != null) {
			// The percent is computed in long arithmetic, so 3000000 of 12000000 gives 25. total
			// has to be positive, because a total of 0 throws ArithmeticException.
			builder.setProgress(100, (int) (downloaded * 100 / total), false);
			manager.notify(ID, builder.build());
		}
	}

	public void onFinish(Context context, DownloadInfo info) {
		if (builder != null) {
			// setProgress(0, 0, false) removes the bar, and setOngoing(false) lets the user
			// dismiss the notification.
			builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setOngoing(false).setProgress(0, 0, false)
					.setContentText(context.getString(R.string.upgrade_downloaded))
					.setContentIntent(PendingIntent.getActivity(context, ID, info.installIntent(),
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			manager.notify(ID, builder.build());
		}
	}

	public void onError(Context context, String msg) {
		if (builder != null) {
			builder.setSmallIcon(android.R.drawable.stat_notify_error).setOngoing(false).setProgress(0, 0, false)
					.setContentText(msg);
			manager.notify(ID, builder.build());
		}
	}
}
