/*
 * When a group expands, stores it as the current group, which the collapse button then targets,
 * and shows the floating header. The header's text is set by the scroll listener.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 分组展开时记录当前分组并显示悬浮标题
 */
class CityListGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	private final CityListActivity activity;

	CityListGroupExpandListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		activity.currentGroup = groupPosition;
		activity.floatingHeader.setVisibility(View.VISIBLE);
	}
}
