/*
 * Posts message 0, which starts a full reload unless one is already running.
 */
package com.zalvafen.video.cctv3;

class ComplexRefreshRunnable implements Runnable {

	ComplexRefreshRunnable(ComplexActivity complexActivity) {
		activity = complexActivity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}

	final ComplexActivity activity;
}
