/*
 * Loads the next page of ComplexActivity areas in the background and appends it to the screen.
 * onPreExecute sets loadingMore. loadPage advances currentPage and fetches the JSON of the area at
 * that page's position in areaList. handleLoadMoreResult appends the page, then either posts
 * message 3 for the following page or, on the last page, marks that there is no more data and
 * clears refreshing, so pages load one after another up to totalPages. On an exception, the page
 * counter is stepped back, the task is cancelled and message 6 reports the failure; if the
 * activity is no longer active, the counter is stepped back instead of showing the result.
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

class LoadMoreTask extends AsyncTask<Void, Void, List<Bundle>> {

    LoadMoreTask(ComplexActivity complexActivity) {
        activity = complexActivity;
    }

    private List<Bundle> loadPage(Void[] params) {
        // Returned empty when the new page is past totalPages.
        List<Bundle> alist = new ArrayList<>();
        try {
            // Pre-increment: currentPage 0 becomes 1, and loadingPage gets the same value.
            activity.loadingPage = ++activity.currentPage;// 页码加1
            if (activity.loadingPage <= activity.totalPages) {// 判断当前页数是否未超过总页数
                ApiClient apiclient = new ApiClient(activity);
                // Each page covers one area: page 3 gives initpage 2 and allpage 3, so only
                // areaList index 2 is read.
                int initpage = (activity.loadingPage - 1) * 1;// 计算初始页
                int allpage = initpage + 1;// 计算末页
                // The size bound means a page beyond areaList yields an empty list instead of an
                // exception.
                for (int ipage = initpage; ipage < allpage && ipage < activity.areaList.size(); ipage++) // 逐页读取数据
                {
                    String path = activity.areaList.get(ipage).getString("path");// 获取路径
                    Bundle page = new Bundle();
                    page.putInt("index", activity.areaList.get(ipage).getInt("index"));// 包的索引
                    String json = apiclient.getJson(activity, path, activity.getIntent().getStringExtra("recommendid"));// 读取数据json
                    page.putString("path", path);// 文章路径
                    Logger.v(activity.tag, path + "\n" + json);
                    page.putString("json", json);// json数据包
                    alist.add(page);// 添加到列表中
                }
            }
        } catch (Exception e) {
            // Stepping back lets a later attempt fetch the same page again.
            activity.loadingPage = --activity.currentPage;// 页码减一
            // Cancelling means the bundles gathered so far are never appended.
            cancel(true);// 取消任务
            activity.handler.sendEmptyMessage(6);// 通知界面加载更多失败
            Logger.e(activity.tag, "getMore exception: " + e.getMessage());
        }
        return alist;
    }

    protected void handleLoadMoreResult(List<Bundle> result) {
        super.onPostExecute(result);// 处理返回的结果
        if (activity.isActive) {
            // Page 1 starts a reload, so the cache, the area layout and the scroll view are
            // cleared before the new page is appended.
            if (activity.currentPage <= 1) {
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;// 顶部刷新完毕
                activity.handler.sendMessage(msg);
                CacheManager.getInstance(activity.getBaseContext()).clear();
                activity.areaLayout.clear();
                activity.scrollView.reset();
            }
            activity.areaLayout.appendPage(activity.currentPage, activity.totalPages, result);// 将返回结果填充进界面
            // With totalPages 3, page 3 hides the footer and ends the chain.
            if (activity.currentPage >= activity.totalPages) {
                activity.refreshView.hideFooter();
                activity.refreshView.setNoMoreData();
                activity.refreshing = false;
            } else {
                activity.handler.sendEmptyMessage(3);// 继续加载下一页
            }
            activity.refreshView.onFooterRefreshComplete();// 底部刷新完毕
            // Message 3 posted above is handled only after this method returns, when loadingMore
            // is already false, so the chained load is not skipped.
            activity.loadingMore = false;
            activity.scrollView.showResults();
            // currentPage has been advanced by now, so the first page logs a begin with cPg:0 and
            // an end with cPg:1.
            TysxStats.onAtionEnd(90003, "cPg:" + activity.currentPage + "|" + activity.tag);
        } else {
            // Stepping back means the page is fetched again on the next load.
            activity.loadingPage = --activity.currentPage;// 回退页码
        }
    }

    protected List<Bundle> doInBackground(Void[] params) {
        return loadPage(params);
    }

    protected void onPostExecute(List<Bundle> result) {
        handleLoadMoreResult(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingMore = true;// 标记正在加载
        // currentPage here is still the previous page.
        TysxStats.onActionBegin(90003, "cPg:" + activity.currentPage + "|" + activity.tag);// 动作开始
    }

    final ComplexActivity activity;
}
