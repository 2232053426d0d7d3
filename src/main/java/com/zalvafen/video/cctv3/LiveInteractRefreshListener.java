/*
 * On a refresh request, fetches the page numbered by home.currentPage through getMoreLiveList.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.d.LiveRefreshCallback;

class LiveInteractRefreshListener implements LiveRefreshCallback{
	final LiveInteractHome home;
	LiveInteractRefreshListener(LiveInteractHome activity){
		home=activity;
	}
	@Override
	public void onRefresh() {
		home.getMoreLiveList(home.currentPage);
	}
}
