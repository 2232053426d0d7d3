/*
 * Handler that, for message what 1, moves VideoDetailNewActivity's viewPager to the page index in
 * arg1; other messages are ignored.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;

/**
 * 切换页面
 */
class TabSwitchHandler extends Handler {
	
	final VideoDetailNewActivity activity;
	
	TabSwitchHandler(VideoDetailNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.viewPager.setCurrentItem(msg.arg1);
				break;

			default:
				break;
		}
	}
	
}
