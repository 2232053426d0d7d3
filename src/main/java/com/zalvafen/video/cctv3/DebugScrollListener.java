/*
 * Tracks the debug log list's scroll position. onScroll stores the index just past the last
 * visible row in visibleEnd (first row 10 with 5 visible gives 15) and sets the transcript mode to
 * normal.
 */
package com.zalvafen.video.cctv3;

import android.widget.AbsListView;

class DebugScrollListener implements AbsListView.OnScrollListener {

	DebugScrollListener(DebugInfoActivity debuginfoactivity) {
		activity = debuginfoactivity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.visibleEnd = firstVisibleItem + visibleItemCount;
		activity.logListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.visibleEnd == activity.logAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
		}
	}

	final DebugInfoActivity activity;
}
