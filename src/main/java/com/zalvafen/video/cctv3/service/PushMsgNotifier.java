/*
 * Receives the push client's callbacks. Each message is parsed from JSON into a MessageBean,
 * stored through MessageStore, and posted as a notification whose tap opens NotificationActivity
 * with the message. Login status and errors are only logged.
 */
package com.zalvafen.video.cctv3.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zalvafen.mp.biz.message.MPLoginStatus;
import com.zalvafen.mp.client.MsgNotifier;
import com.zalvafen.video.cctv3.NotificationActivity;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.MessageBean;
import com.zalvafen.video.cctv3.db.MessageStore;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * Hears the push client: each push, a MessageBean in JSON, is kept for the message screens and
 * shown as a notification that opens NotificationActivity. Runs on the client's session thread.
 */
class PushMsgNotifier implements MsgNotifier {
	private static final String CHANNEL = "push";
	final TYSXService service;
	private int nextId;

	PushMsgNotifier(TYSXService service) {
		this.service = service;
	}

	@Override
	public void onLogin(MPLoginStatus status) {
		Logger.i(TYSXService.TAG, "push login status " + status.getStatus());
	}

	@Override
	public void receiveMessage(String msg) {
		Logger.i(TYSXService.TAG, "push " + msg);
		MessageBean message = new Gson().fromJson(msg, MessageBean.class);
		MessageStore.add(service, message);
		Intent intent = new Intent(service, NotificationActivity.class);
		intent.putExtra("message", message);
		// The activity is started from a service rather than from an activity, so it needs a new
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The counter starts at 1 and serves as both the notification id and the PendingIntent
		// request code. A second push gets 2, so it neither replaces the first notification nor,
		// through FLAG_UPDATE_CURRENT, overwrites the first one's message extra.
		int id = ++nextId;
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = AppUtils.notificationBuilder(service, CHANNEL,
				service.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT);
		builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(message.getTitle())
				.setContentText(message.getDescription()).setAutoCancel(true).setContentIntent(PendingIntent
						.getActivity(service, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		manager.notify(id, builder.build());
	}

	@Override
	public void onError(Throwable e) {
		Logger.e(TYSXService.TAG, "push error " + e);
	}
}
