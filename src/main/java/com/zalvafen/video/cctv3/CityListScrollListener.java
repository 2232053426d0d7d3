/*
 * On each scroll callback, finds the row at the list's top edge and maps it to its province group.
 * It stores that group as the current group, then shows the floating header with the province's
 * initial and name if that group is expanded, or hides the header if not.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.zalvafen.video.cctv3.beans.Province;

import java.util.List;

/**
 * 滚动时按顶部可见条目所在分组更新悬浮标题
 */
class CityListScrollListener implements AbsListView.OnScrollListener {
	private final CityListActivity activity;
	private final List<Province> provinces;

	CityListScrollListener(CityListActivity activity, List<Province> provinces) {
		this.activity = activity;
		this.provinces = provinces;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This is the flat position of the row under the view's top-left pixel. It is
		// INVALID_POSITION when no row is there, for example in an empty list, and then nothing is
		// changed.
		int itemPosition = view.pointToPosition(0, 0);
		if (itemPosition == AbsListView.INVALID_POSITION) {
			return;
		}

		// The flat position is unpacked into a group and child pair, and only the group is kept,
		// so a child row still yields its parent province.
		long pos = activity.listView.getExpandableListPosition(itemPosition);
		int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
		activity.currentGroup = groupPosition;
		if (activity.listView.isGroupExpanded(groupPosition)) {
			activity.floatingHeader.setVisibility(View.VISIBLE);
			// provinces must be indexed the same way as the adapter's groups, or the header shows
			// the wrong province or get throws.
			activity.headerText.setText(provinces.get(groupPosition).getInitial()
					+ "  " + provinces.get(groupPosition).getProvince());
		} else {
			activity.floatingHeader.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
