/*
 * Closes the held LiveNotificationsActivity by calling finish on any click, whichever view was
 * pressed.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener{
	final LiveNotificationsActivity activity;
	FinishOnClickListener(LiveNotificationsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
