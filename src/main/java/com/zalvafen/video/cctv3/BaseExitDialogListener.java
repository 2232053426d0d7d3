/*
 * On confirm, records an app exit with the reason "offline" through TysxStats before calling
 * exitApp, so the event is logged before the app starts closing. Cancel does nothing.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.view.DialogActionListener;
import com.zalvafen.video.stats.TysxStats;

/**
 * 确认后上报离线退出统计并退出应用
 */
class BaseExitDialogListener implements DialogActionListener {
	private final BaseActivity activity;

	BaseExitDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View v) {
		TysxStats.appExit("offline");
		activity.exitApp();
	}
	@Override
	public void onCancel(View v) {

	}
}
