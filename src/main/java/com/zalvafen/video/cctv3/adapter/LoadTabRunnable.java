/*
 * Sends message 108 to start the first comment load, then sets loadState to 1.
 */
package com.zalvafen.video.cctv3.adapter;

/**
 * 评论列表首次加载任务
 */
class LoadTabRunnable implements Runnable {
	final AsyncAdapter adapter;

	LoadTabRunnable(AsyncAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.handler.sendEmptyMessage(108);
		adapter.loadState = 1;
	}
}
