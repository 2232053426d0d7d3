/*
 * Opens a MessageDialog listing the auth products, passing the activity's payParams and
 * authProductType with them. Everything is read from the activity at click time, and the listener
 * keeps no state of its own.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * 点击后弹出产品列表对话框
 */
class VideoDetailDialogClickListener implements View.OnClickListener {
	private final VideoDetailNewActivity activity;

	VideoDetailDialogClickListener(VideoDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MessageDialog dia = new MessageDialog(activity);
		dia.showProductListDialog(activity.payParams, activity.authProducts, activity.authProductType);
	}
}
