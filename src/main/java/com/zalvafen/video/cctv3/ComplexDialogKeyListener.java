/*
 * On Back, closes the ComplexActivity loading dialog if it is showing, then returns false so the
 * key event still gets its default handling.
 */
package com.zalvafen.video.cctv3;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ComplexDialogKeyListener implements DialogInterface.OnKeyListener {

	ComplexDialogKeyListener(ComplexActivity complexActivity) {
		activity = complexActivity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		return false;
	}

	final ComplexActivity activity;
}
