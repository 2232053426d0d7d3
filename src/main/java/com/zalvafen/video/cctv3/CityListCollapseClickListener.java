/*
 * Collapses the group whose index is in the activity's currentGroup. The group-expand and scroll
 * listeners keep that field up to date.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

/**
 * 收起当前分组
 */
class CityListCollapseClickListener implements View.OnClickListener {
	private final CityListActivity activity;

	CityListCollapseClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.collapseGroup(activity.currentGroup);
	}
}
