/*
 * Scroll handler for a tab list in LivePagerTabAdapter: it keeps the adapter's firstVisibleItem
 * current. When scrolling stops at the last row while not all contents are loaded, it asks the
 * adapter to load the page index fixed at construction.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.zalvafen.video.cctv3.asynctasks.LoadTabContentTask;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;

/**
 *LivePagerTabAdapter listview 滑动监听
 */
class TabScrollListener implements OnScrollListener {
	final LivePagerTabAdapter owner;
	final int position;
	final int pageIndex;
	final LiveInteractTab liveInteractTab;

	TabScrollListener(LivePagerTabAdapter owner, int position, int pageIndex,LiveInteractTab liveInteractTab) {
		this.owner = owner;
		this.position = position;
		this.pageIndex = pageIndex;
		this.liveInteractTab = liveInteractTab;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		owner.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
			//已经最底部，加载下一页
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
									&& owner.loadedContents.size() != owner.contents.size()) {
				owner.loadContent(position, pageIndex, new LoadTabContentTask(owner.context), liveInteractTab);
				}
					break;

				default:
					break;
				}
			}
		}
