/*
 * Adapts load callbacks to LiveInteractHome: a load request fetches the page at home.currentPage,
 * while completion and errors are ignored.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.d.LiveLoadCallback;

class LiveInteractCallback implements LiveLoadCallback{
	final LiveInteractHome home;
	LiveInteractCallback(LiveInteractHome activity){
		this.home=activity;
	}
	@Override
	public void onComplete() {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onLoad() {
		home.getMoreLiveList(home.currentPage);
	}
	
}
