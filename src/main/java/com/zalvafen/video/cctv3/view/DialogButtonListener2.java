package com.zalvafen.video.cctv3.view;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm and cancel of a list or purchase dialog; position is the chosen row.
 */
public interface DialogButtonListener2 {
	void onConfirm(View v, Dialog dialog, int position);

	void onCancel(View v, Dialog dialog, int position);
}
