/*
 * Dialog key listener that, on back, dismisses and clears VideoDetailActivity's progressDialog and
 * consumes the key; other keys return false.
 */
package com.zalvafen.video.cctv3;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 加载窗返回触发事件
 */
class KeyBackListener implements DialogInterface.OnKeyListener {
	
	final VideoDetailActivity activity;
	
	KeyBackListener(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface v, int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				// With the field null, VideoDetailFetchThread skips its what 1 success message,
				// since it sends it only while progressDialog is showing.
				activity.progressDialog = null;
			}
			return true;
		} else {
			return false;
		}
	}
	
}
