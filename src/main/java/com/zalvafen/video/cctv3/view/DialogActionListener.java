package com.zalvafen.video.cctv3.view;

import android.view.View;

/**
 * Confirm and cancel of a yes/no dialog.
 */
public interface DialogActionListener {
	void onConfirm(View v);

	void onCancel(View v);
}
