/*
 * Asks the adapter's handler for the next comment page by sending message 110.
 */
package com.zalvafen.video.cctv3.adapter;

/**
 * 评论列表上拉加载更多任务
 */
class LoadMoreRunnable implements Runnable {
	final AsyncAdapter adapter;

	LoadMoreRunnable(AsyncAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.handler.sendEmptyMessage(110);
	}
}
