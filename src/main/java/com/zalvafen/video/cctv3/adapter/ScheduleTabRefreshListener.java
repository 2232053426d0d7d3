/*
 * Resets the tab at a fixed position in a LivePagerTabAdapter to PENDING and rebinds, reusing its
 * refresh type as its type.
 */
package com.zalvafen.video.cctv3.adapter;

import android.view.View;

import com.zalvafen.video.cctv3.beans.LiveInteractTab;

/**
 *  刷新当前列表监听器
 */
class ScheduleTabRefreshListener implements View.OnClickListener {
	
	final LivePagerTabAdapter owner;
	final int position;
	
	/**
	 * 刷新按钮 监听
	 */
	ScheduleTabRefreshListener(LivePagerTabAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		LiveInteractTab liveInteractTab = (LiveInteractTab) owner.tabs.get(position);
		liveInteractTab.setStatus(LiveInteractTab.Status.PENDING);
		// The type must be copied before refreshType is zeroed on the next line, or the tab would
		// get type 0.
		liveInteractTab.setType(liveInteractTab.getRefreshType());
		liveInteractTab.setRefreshType(0);
		
		owner.notifyDataSetChanged();
	}
}
