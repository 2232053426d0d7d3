/*
 * Requests the next page of lottery winners when the list is scrolled to its end, passing
 * activityID, page and page size to GetLotteryListInfoBatchAsyncTask.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.widget.AbsListView;

import com.zalvafen.video.cctv3.asynctasks.GetLotteryListInfoBatchAsyncTask;

class LotteryListScrollListener implements AbsListView.OnScrollListener{

	final LotteryListInfoAcitivity activity;

	LotteryListScrollListener(LotteryListInfoAcitivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This fires only when scrolling stops, and requests a page only with the end visible and
		// while totalCount exceeds the loaded items.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& (view.getLastVisiblePosition() == view.getCount() - 1&& LotteryListInfoAcitivity.totalCount > activity.lotteryItems.size())) {

			Bundle bundle = new Bundle();
			bundle.putString("activityID", activity.activityID);
			// page is static and pre-incremented, so after page 1 the request asks for page 2, and
			// the field keeps 2 from then on.
			bundle.putInt("page", ++LotteryListInfoAcitivity.page);
			bundle.putInt("psize", LotteryListInfoAcitivity.pageSize);
			
			new GetLotteryListInfoBatchAsyncTask(activity.context).execute(new Bundle[]{bundle});
		}

	}

	/**
	 * Only the idle state matters, so ongoing scroll events are ignored.
	 */
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}
}
