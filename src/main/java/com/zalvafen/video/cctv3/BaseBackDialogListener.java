/*
 * Dialog callbacks for leaving the app: confirming calls the activity's exitApp, and cancelling
 * takes no action here.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.view.DialogActionListener;

/**
 * 确认后退出应用
 */
class BaseBackDialogListener implements DialogActionListener {
	private final BaseActivity activity;

	BaseBackDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View v) {
		activity.exitApp();
	}

	@Override
	public void onCancel(View v) {

	}
}
