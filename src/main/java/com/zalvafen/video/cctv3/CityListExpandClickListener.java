/*
 * Toggles every province group at once. The activity's isExpanded flag picks collapse or expand
 * and is then flipped, and the button label switches between 展开 and 收起 to name the next action.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

/**
 * 展开或收起全部省份分组
 */
class CityListExpandClickListener implements View.OnClickListener {
	private final CityListActivity activity;

	CityListExpandClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The group count is read once before the loop. With zero groups, only the label and the
		// flag change.
		int count = activity.adapter.getGroupCount();
		if (activity.isExpanded) {
			activity.expandButton.setText("展开");
			activity.isExpanded = false;
			// 当前展开为True，点击后则为 false， 要收缩
			for (int i = 0; i < count; i++) {
				activity.listView.collapseGroup(i);
			}
		} else {
			activity.expandButton.setText("收起");
			activity.isExpanded = true;
			// 当前收缩为false，点击后则为 true， 要展开
			for (int i = 0; i < count; i++) {
				activity.listView.expandGroup(i);
			}
		}
	}
}
