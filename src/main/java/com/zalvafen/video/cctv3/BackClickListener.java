/*
 * Click listener that closes the VideoDetailActivity it holds by calling finish() on it.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

/**
 * 返回点击事件
 */
class BackClickListener implements View.OnClickListener {
	
	final VideoDetailActivity activity;
	
	BackClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
