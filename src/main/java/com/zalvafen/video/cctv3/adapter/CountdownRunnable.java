/*
 * Ticks the activity countdown once a second: while timeLeft is not negative it sends message 103,
 * lowers timeLeft and posts the adapter's countdownRunnable again.
 */
package com.zalvafen.video.cctv3.adapter;

import android.view.View;

import com.zalvafen.video.cctv3.util.Logger;

class CountdownRunnable implements Runnable {
	final AsyncAdapter adapter;

	CountdownRunnable(AsyncAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// Starting at 2, ticks run at 2, 1 and 0, and at -1 the countdown ends.
		if (adapter.timeLeft >= 0) {
			Logger.verbose("AsyncAdapter", "倒计时ing");
			adapter.handler.sendEmptyMessage(103);
			adapter.timeLeft--;
			adapter.handler.postDelayed(adapter.countdownRunnable, 1000);
		} else {
			Logger.verbose("AsyncAdapter", "倒计时结束");
			adapter.handler.removeCallbacks(adapter.countdownRunnable);// 终止倒计时
			adapter.timeLeftLayout.setVisibility(View.GONE);
			adapter.timeLeftView.setText("活动结束");
		}
	}
}
