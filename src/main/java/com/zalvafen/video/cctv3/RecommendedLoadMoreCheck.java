/*
 * When no page load is running, either reports that the list is complete or asks for the next
 * page.
 */
package com.zalvafen.video.cctv3;

import android.widget.Toast;

import com.zalvafen.video.cctv3.view.MessageDialog;

class RecommendedLoadMoreCheck implements Runnable {
    final RecommendedActivity activity;

    RecommendedLoadMoreCheck(RecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isLoadingMore) {
            // When currentPage has reached totalPages, for example 3 of 3, shows the completed
            // notice and closes the footer; otherwise message 3 requests the next page.
            if (activity.currentPage >= activity.totalPages) {
                String infoStr = activity.getResources().getString(R.string.load_completed);
                new MessageDialog(activity).show(infoStr, Toast.LENGTH_SHORT);
                activity.refreshListView.onFooterRefreshComplete();
            } else {
                activity.handler.sendEmptyMessage(3);
            }
        }
    }
}
