/*
 * Drives the recommended list by msg.what: 0 starts a full reload, 3 loads the next page, 1 and 4
 * close a pull refresh, 2 hides the loading dialog, 6 reports a failed page and 7 shows the
 * content. It shares isRefreshing, isLoadingMore and currentPage with GetRecommendDataTask and
 * RecommendedLoadMoreTask. Those flags keep a reload or page load from starting twice.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.asynctasks.GetRecommendDataTask;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class RecommendedHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep a finished activity alive; messages that arrive
     * after it is collected are dropped.
     */
    private WeakReference<RecommendedActivity> activityRef;

    public RecommendedHandler(RecommendedActivity activity){
        activityRef = new WeakReference<RecommendedActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        RecommendedActivity activity = activityRef.get();
        if(activity !=null) {
            switch (msg.what) {
                // Full reload. It resets the counter to 0 so the next page load starts at page 1,
                // and is skipped while a refresh is running, closing the header that a pull opened.
                case 0:
                    if (!activity.isRefreshing) {
                        activity.isRefreshing = true;
                        activity.currentPage = 0;
                        activity.refreshListView.showHeaderLoading();
                        activity.refreshListView.showFooterLoading();
                        new GetRecommendDataTask(activity).execute();
                    } else {
                        activity.refreshListView.onHeaderRefreshComplete();
                    }
                    break;
                //Callback after data load complete
                case 1:
                    // The header is then stamped with the current local time in the pattern
                    // yyyy-MM-dd HH:mm:ss.
                    activity.scrollView.scrollTo(0, 0);
                    // 停止刷新并记录刷新时间
                    activity.refreshListView.onHeaderRefreshComplete(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                    break;
                //Hide loading UI
                case 2:
                    // Nulling the dialog after cancelling it makes a repeated message 2 skip it.
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.cancel();
                        activity.loadingDialog = null;
                    }
                    break;
                // A page load failed. Clearing isLoadingMore lets a later message 3 retry, and
                // isRefreshing a later message 0 reload.
                case 6:
                    activity.isLoadingMore = false;
                    activity.isRefreshing = false;
                    activity.refreshListView.onHeaderRefreshComplete();
                    activity.refreshListView.onFooterRefreshComplete();
                    
                    new MessageDialog(activity).show(activity.getResources().getString(R.string.getData_failure), Toast.LENGTH_SHORT);
                    break;
                // Ends a failed refresh: clears isRefreshing and hides the footer, but leaves
                // isLoadingMore untouched.
                case 4:
                    activity.isRefreshing = false;
                    // 停止刷新并记录刷新时间
                    activity.refreshListView.onHeaderRefreshComplete(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                    activity.refreshListView.hideFooter();
                    
                    new MessageDialog(activity).show(activity.getResources().getString(R.string.getData_failure), Toast.LENGTH_SHORT);
                    break;
                //Show data
                case 7:
                    // Makes the content visible, then hands titleItems to the title adapter.
                    activity.contentView.setVisibility(View.VISIBLE);
                    activity.showContent();
                    activity.titleAdapter.setItems(activity.titleItems);
                    break;
                case 3:
                    // execute() runs onPreExecute at once on this thread, which sets
                    // isLoadingMore, so a second queued message 3 is skipped.
                    if (!activity.isLoadingMore) {
                        new RecommendedLoadMoreTask(activity).execute();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
