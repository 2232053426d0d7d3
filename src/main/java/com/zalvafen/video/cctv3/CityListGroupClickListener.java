/*
 * Handles group taps itself by toggling expansion. It returns true so the ExpandableListView does
 * not also run its own default toggle on the same tap.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 点击分组时切换其展开状态
 */
class CityListGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final CityListActivity activity;

	CityListGroupClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (activity.listView.isGroupExpanded(groupPosition)) {
			activity.listView.collapseGroup(groupPosition);
		} else {
			activity.listView.expandGroup(groupPosition);
		}
		return true;
	}
}
