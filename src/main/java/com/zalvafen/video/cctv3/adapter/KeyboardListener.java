/*
 * Watches a view's size and turns a height change of more than 200 into message 106 when the
 * height shrinks, or 107 when it grows; a change from or to zero width is ignored.
 */
package com.zalvafen.video.cctv3.adapter;

import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.SizeChangeListener;

/**
 * 软键盘状态监测Listener
 */
class KeyboardListener implements SizeChangeListener {
	final AsyncAdapter adapter;

	KeyboardListener(AsyncAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		Logger.debug("AsyncAdapter", "w-->" + w + "h-->" + h + "oldw-->" + oldw + "oldh-->" + oldh);
		if (oldw == 0 || w == 0) {
			return;
		}
		// From a height of 1000 to 700 the drop is 300, so 106 is sent; a drop of 150 sends
		// nothing.
		if (h < oldh && (oldh - h) > 200) {
			adapter.handler.sendEmptyMessage(106);
			return;
		}
		if (h > oldh && (h - oldh) > 200) {
			adapter.handler.sendEmptyMessage(107);
		}
	}
}
