/*
 * Fetches the ComplexActivity page layout in the background and hands it to the activity on the
 * main thread. The first request returns a list of area Bundles, each with a path, and the first
 * area is then fetched as well. When that area parses as a RecommendArea with area code 12, it is
 * taken out of the list and passed to showRecommendArea. Any exception is logged, and the list
 * built so far, or null, is returned. On completion, message 2 closes the loading dialog and
 * onDataLoaded receives the list, or null when it is missing or empty.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.List;

class GetComplexDataTask extends AsyncTask<Void, Void, List<Bundle>> {
    public GetComplexDataTask(ComplexActivity activity, Context context) {
        super();// 调用父类的构造函数 AsyncTask()
        this.activity = activity;
        tag = "GetComplextDataTask";
        this.context = context;
    }

    protected List<Bundle> loadData(Void[] voids) {
        // Stays null if the first getJson or the parse throws, which handleResult treats like an
        // empty list.
        List<Bundle> bundleList = null;
        ApiClient apiClient = new ApiClient(this.context);
        String content = null;

        try {
            // Both requests use the recommendid intent extra.
            content = apiClient.getJson(this.context, activity.dataPath, activity.getIntent().getStringExtra("recommendid"));// 通过界面的数据路径和recommend的id获取json数据字符串
            Logger.i(tag, content);// logcat
            bundleList = JsonResponseParser.getInstance().parseBundleList(content);// 将json字符串解析成Bundle列表 bundleList
            // The extra request is made only when there is at least one area.
            if (bundleList != null && bundleList.size() > 0) {
                String firstAreaJson = apiClient.getJson(activity, bundleList.get(0).getString("path"),
                        activity.getIntent().getStringExtra("recommendid"));// 获取Bundle列表中第一项的路径对应的json字符串
                if (firstAreaJson != null && firstAreaJson.length() > 0) {
                    Gson gson = new Gson();
                    RecommendArea recommendArea = gson.fromJson(firstAreaJson, RecommendArea.class);// 将json字符串转化成推荐区域信息
                    if (recommendArea != null && recommendArea.getAreaCode() == 12) {
                        bundleList.remove(0);// 区域代码为12时将第一项从列表中移除
                        activity.showRecommendArea(recommendArea);// 交给界面单独显示该推荐区域
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(tag, "GetComplextDataTask exception: " + e.getMessage());// 捕获异常
        }
        return bundleList;
    }

    private void handleResult(List<Bundle> result) {
        // AsyncTask's own onPostExecute does nothing; handleResult is reached only through
        // onPostExecute, so it runs on the main thread.
        super.onPostExecute(result);
        // The message is queued, so the dialog closes after onDataLoaded below has returned.
        activity.handler.sendEmptyMessage(2);
        if (result != null && result.size() > 0) {// 若数据非空
            activity.onDataLoaded(result);
        } else {
            // An empty list is passed on as null, so onDataLoaded sees a single value for no data.
            activity.onDataLoaded(null);
        }
    }

    protected List<Bundle> doInBackground(Void[] params) {// 执行并获得返回的数据结果
        return loadData(params);
    }

    protected void onPostExecute(List<Bundle> result) {
        handleResult(result);// 执行后处理返回的结果
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Used for ApiClient and the first request; the second request passes the activity instead.
     */
    private Context context;
    final ComplexActivity activity;
    private final String tag;
}
