package com.zalvafen.video.cctv3.view;

import android.view.View;

/**
 * The buttons of a MessageDialog: left, right, neutral and close.
 */
public interface DialogButtonListener {
	void btnLeftClickListener(View v);

	void btnRightClickListener(View v);

	void btnNeutralClickListener(View v);

	void btnCloseClickListener(View v);
}
