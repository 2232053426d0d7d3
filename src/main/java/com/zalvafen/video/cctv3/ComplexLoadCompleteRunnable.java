/*
 * Runs only when no page load is in progress. If currentPage has reached totalPages, it shows the
 * load-completed message and closes the footer; otherwise it posts message 3 to load the next
 * page.
 */
package com.zalvafen.video.cctv3;

import android.widget.Toast;

import com.zalvafen.video.cctv3.view.MessageDialog;

class ComplexLoadCompleteRunnable implements Runnable {

	ComplexLoadCompleteRunnable(ComplexActivity complexActivity) {
		activity = complexActivity;
	}

	public void run() {
		if (!activity.loadingMore)
			if (activity.currentPage >= activity.totalPages) {
				(new MessageDialog(activity)).showMessage(activity.getResources().getString(R.string.load_completed), Toast.LENGTH_SHORT);
				activity.refreshView.onFooterRefreshComplete();
			} else {
				activity.handler.sendEmptyMessage(3);
			}
	}

	final ComplexActivity activity;
}
