/*
 * Button callbacks for the pay dialog opened by VideoDetailAuthClickListener. Only the left button
 * acts, starting PayEntry with the detail activity's payParams and its first auth product. Close,
 * neutral and right do nothing here.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.pay.PayEntry;
import com.zalvafen.video.cctv3.view.DialogButtonListener;

/**
 * 支付对话框按钮回调，左按钮进入支付
 */
class PayDialogCallback implements DialogButtonListener {
	private final VideoDetailAuthClickListener parent;

	PayDialogCallback(VideoDetailAuthClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void btnCloseClickListener(View view) {
	}

	@Override
	public void btnNeutralClickListener(View view) {
	}

	@Override
	public void btnLeftClickListener(View view) {
		// authProducts must hold at least one entry, or get(0) throws.
		new PayEntry(parent.activity).entry(parent.activity.payParams, parent.activity.authProducts.get(0));
	}

	@Override
	public void btnRightClickListener(View v) {
	}
}
