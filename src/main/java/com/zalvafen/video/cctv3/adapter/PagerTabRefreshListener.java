/*
 * Refresh button handler for one tab of a LivePagerTabAdapter: it puts the tab back into PENDING,
 * moves its stored refresh type into its type, clears the refresh type and asks the adapter to
 * rebind.
 */
package com.zalvafen.video.cctv3.adapter;

import android.view.View;

import com.zalvafen.video.cctv3.beans.LiveInteractTab;

/**
 * PagerTab 刷新按钮 点击监听器
 */
class PagerTabRefreshListener implements View.OnClickListener {

	final LivePagerTabAdapter owner;
	final int position;
	
	PagerTabRefreshListener(LivePagerTabAdapter owner, int position) {
		this.owner = owner;
		this.position = position; 
	}
	
	@Override
	public void onClick(View v) {
             LiveInteractTab liveInteractTab = (LiveInteractTab) owner.tabs.get(position);
             liveInteractTab.setStatus(LiveInteractTab.Status.PENDING);
             liveInteractTab.setType(liveInteractTab.getRefreshType());
             liveInteractTab.setRefreshType(0);//刷新结束后，将刷新标示设置为0

         owner.notifyDataSetChanged();

	}

}
