/*
 * When authProductType is 1, shows a pay dialog with the first auth product's name and fee,
 * answered by PayDialogCallback. Any other type passes the stored authInfo to handleAuthInfo, and
 * does nothing when authInfo is null.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * 只有一个产品时弹出支付对话框，否则交由详情页处理鉴权信息
 */
class VideoDetailAuthClickListener implements View.OnClickListener {
	final VideoDetailNewActivity activity;

	VideoDetailAuthClickListener(VideoDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (1 == activity.authProductType) {
			MessageDialog dia = new MessageDialog(activity);
			// authProducts must be non-empty on this path, or get(0) throws.
			dia.showPayDialog(activity.authProducts.get(0).getProductName(), activity.authProducts.get(0).getFee(), new PayDialogCallback(this));
		} else if (activity.authInfo != null) {
			activity.handleAuthInfo(activity.authInfo);
		}
	}
}
