/*
 * Retries one tab: it marks the tab pending, makes its stored refresh type the current type,
 * resets the refresh type to 0 and redraws the pager's tabs.
 */
package com.zalvafen.video.cctv3.adapter;

import android.view.View;

import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.beans.LiveInteractTab.Status;

class RefreshTabClickListener implements View.OnClickListener {

	final VideoDetailPagerTabAdapter adapter;
	final int position;

	RefreshTabClickListener(VideoDetailPagerTabAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void  onClick(View v) {

		LiveInteractTab tab = adapter.tabs.get(position);
		tab.setStatus(Status.PENDING);

		int refreshType = tab.getRefreshType();
		tab.setType(refreshType);
		// Because of this reset, a second click before a new refresh type is set gives the tab
		// type 0.
		tab.setRefreshType(0);

		// Type 101 also clears detailsLoaded before notifyDataSetChanged redraws the tabs.
		if (refreshType == 101) {
			adapter.detailsLoaded = false;
		}
		adapter.notifyDataSetChanged();
	}
}
