/*
 * Finishes the given BackdoorActivity on any click, whatever view was clicked.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class BackdoorCloseListener implements View.OnClickListener {
	private final BackdoorActivity activity;

	BackdoorCloseListener(BackdoorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
