/*
 * Runs a video search off the UI thread for SearchResultFragment_new. doInBackground reads paging
 * and keyword values from the first Bundle, calls the search API, keeps only entries with
 * contentMode 1, and returns the same Bundle with the results or error details. onPostExecute then
 * either appends the results to the fragment's list or opens SearchActivity with the Bundle.
 * onCancelled dismisses the progress dialog and hides loading.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.zalvafen.video.cctv3.asynctasks.SearchAsyncTask;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.beans.VideoEntity.VidoeInfo.VideoBean;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;

/**
 * 执行影音类型搜索的任务
 */
public class SearchTask extends AsyncTask {
	/**
	 * Fragment whose progress dialog, layouts and result list this task updates.
	 */
	final SearchResultFragment_new fragment;

    /**
     * Checked against SearchActivity: only then is the request made and are results merged into
     * the fragment.
     */
    private Context context;
    private final String tag = SearchAsyncTask.class.getSimpleName();
    public SearchTask(SearchResultFragment_new fragment,Context activity) {
      this.fragment = fragment;
        context = activity;
    }

    /**
     * 获取影音类型搜索结果Json数据并解析返回
     */
    protected Bundle searchInBackground(Bundle... params) {
        // Expects keys pno, psize, keyword and productid. A null bundle is returned unchanged.
        Bundle bundle = params[0];
        if (bundle == null)
            return bundle;
        int pno = bundle.getInt("pno");
        int psize = bundle.getInt("psize");
        String keyword = bundle.getString("keyword");
        String productid = bundle.getString("productid");

        try {
            // Stays "" when context is not a SearchActivity, and that empty string is what gets
            // parsed.
            String result = "";
            //判断是属于哪个Activity进行搜索的操作
            if (SearchActivity.class.isInstance(context)) {
                result = new ApiClient(context).search(context,keyword, pno, psize,productid,VideoBean.getOtherAttrForMovie());
            }
            Logger.info(tag,"json = "+result);
            VideoEntity videoEntity = JsonResponseParser.getInstance()
                    .parseVideo(result);
            Logger.debug(tag,"videoEntity="+videoEntity.toString());
            ArrayList<VideoBean> videoBeans = new ArrayList<VideoBean>();
            // Example: three items with contentMode 1, 2, 1 give a list of two, while
            // searchTotalCount still holds the server's total.
            for (VideoBean vb : videoEntity.getInfo().getData()) {
                if(1==vb.getContentMode()){
                    videoBeans.add(vb);
                }
                Logger.debug(tag, "contentMode="+vb.getContentMode());
            }
            // 封装结果到BUndle传回
            bundle.putParcelableArrayList("SearchResultList", videoBeans);
            // 返回总数
            bundle.putInt("searchTotalCount", videoEntity.getInfo().getTotal());
        } catch (ApiException e) {
            e.printStackTrace();
            // On ApiException the bundle gets statusCode and msg but no SearchResultList.
            bundle.putInt("statusCode", e.getCode());
            bundle.putString("msg", e.getMessage());
        }
        return bundle;
    }

    /**
     * 处理搜索结果，显示搜索结果界面
     * 
     * @param result
     */
    protected void handleSearchResult(Bundle result) {
        super.onPostExecute(result);
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
        // A non-zero statusCode means the request failed; loading is hidden and the task is marked
        // cancelled.
        if (result.containsKey("statusCode")
                && result.getInt("statusCode") != 0) {
            if (SearchActivity.class.isInstance(context))
                ((SearchActivity) context).hideLoading();
            Logger.verbose(tag, "msg");

            if (926 == result.getInt("statusCode")) {
            }
            
            //没有结果
            if(707002 ==result.getInt("statusCode")){
            	// For code 707002 the hot-word layout is shown again in place of the result
            	// layout.
            	fragment.hotWordLayout.setVisibility(View.VISIBLE);
            	fragment.resultLayout.setVisibility(View.GONE);
            }
            
            this.cancel(true);
        }

        // After an API error this key is absent, so the list is null and the empty-result branch
        // starts SearchActivity.
        ArrayList<VideoBean> searchResultList = result.getParcelableArrayList("SearchResultList");
        if (result != null) {
            if (searchResultList == null || searchResultList.size() <= 0) {
                // 显示到一个新的activity中用于跳转
                Intent intent = new Intent().setClass(context,
                        SearchActivity.class);
                intent.putExtras(result);
                context.startActivity(intent);

            } else {

                // 显示结果列表界面
                if (SearchActivity.class.isInstance(context)) {
                    fragment.totalCount = result.getInt("searchTotalCount");// 搜索的产品总数
                    // A new search clears old rows first; otherwise the page is appended, e.g. 20
                    // rows plus 20 more gives 40.
                    if (fragment.isNewSearch) {// 如果是重新搜索
                        fragment.resultList.clear();
                    }
                    fragment.resultList.addAll(searchResultList);
                    fragment.showResults();
                }
            }
        } else {
            new MessageDialog(context).showDialog(null, "No Data!", context.getString(R.string.ok), null);
        }

    }

    @Override
    protected Object doInBackground(Object... params) {
        // Treats the execute arguments as Bundles; only the first is used.
        return searchInBackground((Bundle[]) params);
    }

    @Override
    protected void onCancelled() {
        // Dismisses the same progress UI that a completed search would, so a cancelled search does
        // not leave it on screen.
        super.onCancelled();
        Logger.verbose(tag, "--> onCancelled");
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
        if (SearchActivity.class.isInstance(context))
            ((SearchActivity) context).hideLoading();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSearchResult((Bundle) result);
    }

}
