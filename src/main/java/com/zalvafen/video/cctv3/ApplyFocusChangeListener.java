/*
 * Marks an input's parent view as selected while the input has focus and unselected once it loses
 * it. The parent must be a View, or the cast fails.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

/**
 * 输入框获得焦点时选中其父视图
 */
class ApplyFocusChangeListener implements View.OnFocusChangeListener {
	private final ApplyActivity activity;

	ApplyFocusChangeListener(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			((View) view.getParent()).setSelected(true);
		} else {
			((View) view.getParent()).setSelected(false);
		}
	}
}
