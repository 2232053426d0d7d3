/*
 * Loads one page of recommended content. onPreExecute sets isLoadingMore. doInBackground advances
 * currentPage and fetches the JSON for the single item at that page's position in items.
 * onPostExecute appends the page through contentAdapter and, while pages remain, sends message 3
 * so the next page follows. Page 1 first clears the cache, adapter and scroll view, so a reload
 * replaces the list rather than extending it.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.CacheManager;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.stats.TysxStats;

import java.util.ArrayList;
import java.util.List;

class RecommendedLoadMoreTask extends AsyncTask<Void, Void, List<Bundle>> {
    final RecommendedActivity activity;

    RecommendedLoadMoreTask(RecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Bundle> doInBackground(Void... arg0) {
        List<Bundle> jsonBeans = new ArrayList<Bundle>();
        try {
            // The counter moves before the fetch, so after a reload sets it to 0 the fetch is for
            // page 1.
            activity.currentPage++;
            activity.loadingPage = activity.currentPage;

            if (activity.loadingPage <= activity.totalPages) {
                ApiClient apiClient = new ApiClient(activity);
                // 每页一项
                int index = (activity.loadingPage - 1) * 1;
                int endIndex = index + 1;
                while (index < endIndex && index < activity.items.size()) {
                    String partPath = activity.items.get(index).getString("path");
                    Bundle item = new Bundle();
                    item.putInt("index", activity.items.get(index).getInt("index"));
                    String jsonStr = apiClient.getJson(activity, partPath);
                    item.putString("path", partPath);
                    Logger.info(activity.tag, partPath + "\n" + jsonStr);
                    item.putString("json", jsonStr);
                    jsonBeans.add(item);

                    index++;
                }
            }
        } catch (Exception e) {
            // Any exception rolls the counter back, so a later attempt asks for the same page.
            // Message 6 clears the busy flags and shows the failure notice. The cancelled task
            // then gets onCancelled, not onPostExecute.
            activity.currentPage--;
            activity.loadingPage = activity.currentPage;
            cancel(true);
            activity.handler.sendEmptyMessage(6);

            Logger.error(activity.tag, "getMore exception: " + e.getMessage());
        }

        return jsonBeans;
    };

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.isLoadingMore = true;
        // Starts timing stats action 90003; onPostExecute ends it only on the valid-request
        // branch.
        TysxStats.onActionBegin(90003, "cPg:" + activity.currentPage + "|" + activity.tag);
    }

    @Override
    protected void onPostExecute(List<Bundle> jsonBeans) {
        super.onPostExecute(jsonBeans);
        // An invalid request drops the page, rolls the counter back and ends the load.
        if (activity.isValidRequest) {
            // A first page marks a reload. Messages 1 then 2 close the header and hide the loading
            // dialog, and the cache, adapter and scroll view are reset before the append.
            if (activity.currentPage <= 1) {
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;
                activity.handler.sendMessage(msg);
                activity.handler.sendEmptyMessage(2);
                CacheManager.getInstance(activity.getBaseContext()).clear();
                activity.contentAdapter.clear();
                activity.scrollView.reset();
            }

            // appendPage gets the page number and total along with this page's bundles, each
            // holding index, path and json.
            activity.contentAdapter.appendPage(activity.currentPage, activity.totalPages, jsonBeans);

            // Message 3 is handled after this method returns, when isLoadingMore is already false.
            // Pages therefore keep chaining until the counter reaches totalPages, or has passed it
            // because a reload shrank the index.
            if (activity.currentPage >= activity.totalPages) {
                activity.refreshListView.setNoMoreData();
                activity.refreshListView.hideFooter();
                activity.isRefreshing = false;
            } else {
                activity.handler.sendEmptyMessage(3);
            }
            activity.refreshListView.onFooterRefreshComplete();
            activity.isLoadingMore = false;
            activity.scrollView.showResults();
            TysxStats.onAtionEnd(90003, "cPg:" + activity.currentPage + "|" + activity.tag);
        } else {
            activity.currentPage--;
            activity.loadingPage = activity.currentPage;
            activity.isLoadingMore = false;
        }
    }
}
