/*
 * Loads the next page of the adapter's paged list when scrolling stops on its last row and more
 * items remain. It builds the request bundle with the tab id as both activityid and rid, type 1,
 * the page and PAGE_SIZE. It then runs a new LoadContentTask and marks the tab as needing load.
 */
package com.zalvafen.video.cctv3.adapter;

import android.os.Bundle;
import android.widget.AbsListView;

import com.zalvafen.video.cctv3.asynctasks.LoadContentTask;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;

class WinnerListScrollListener implements AbsListView.OnScrollListener {
	final AsyncAdapter adapter;
	final LiveInteractTab tab;
	final LoadCallback callback;
	final int tabIndex;
	final int loaderType;

	WinnerListScrollListener(AsyncAdapter adapter, LiveInteractTab tab, LoadCallback callback, int tabIndex, int loaderType) {
		this.adapter = adapter;
		this.tab = tab;
		this.callback = callback;
		this.tabIndex = tabIndex;
		this.loaderType = loaderType;
	}
	@Override
	public void  onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public void  onScrollStateChanged(AbsListView view, int scrollState) {
		// Both conditions are needed: an idle state alone fires at any stop, and the last-row
		// check alone would fire during other scroll states.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && adapter.listView.getLastVisiblePosition() == (adapter.listView.getCount() - 1)) {
			// With listTotal 25 and 20 items held, another page is requested; with 25 held,
			// nothing happens.
			if (adapter.listTotal > adapter.listItems.size()) {
				Bundle data = new Bundle();
				data.putString("activityid", tab.getId());
				data.putInt("type", 1);
				data.putString("rid", tab.getId());
				// listPage is raised before the request is built, so each load asks for the page
				// after the last one.
				adapter.listPage++;
				data.putInt("page", adapter.listPage);
				data.putInt("size", AsyncAdapter.PAGE_SIZE);
				adapter.loadTask = new LoadContentTask(adapter.context);
				callback.targetAdapter = adapter;
				adapter.loadTask.execute(Integer.valueOf(tabIndex), Integer.valueOf(loaderType), callback, data);
				tab.setNeedLoad(true);
			}
		}
	}
}
