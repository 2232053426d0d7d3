/*
 * On Back, closes the ComplexListActivity loading dialog if it is showing, then returns false so
 * the key event still gets its default handling.
 */
package com.zalvafen.video.cctv3;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ComplexListDialogKeyListener implements DialogInterface.OnKeyListener {

	ComplexListDialogKeyListener(ComplexListActivity complexListActivity) {
		activity = complexListActivity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		return false;
	}

	final ComplexListActivity activity;
}
