/*
 * Handles MainActivity messages: 1 shows the tip and marks it showing, 2 hides it and clears the
 * flag, and 3 starts stats reporting. Other codes are ignored.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalvafen.video.stats.TysxStats;

class MainHandler extends Handler {
	final MainActivity activity;
	MainHandler(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			activity.tipShowing = true;
			activity.showTip();
			break;
		case 2:
			activity.tipShowing = false;
			// INVISIBLE keeps the tip's layout space.
			activity.tipView.setVisibility(View.INVISIBLE);
			break;
		case 3:
			TysxStats.startReport(activity.context);
			break;
		}
	}
}
