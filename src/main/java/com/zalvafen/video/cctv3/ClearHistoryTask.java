/*
 * Runs history deletion requests off the main thread for UserCenterNewActivity, then trims its
 * history list to match. The first Bundle passed to execute supplies the id strings.
 * clearHistoryItems sends one request per type key "3", "2" and "1" and keeps a result Bundle per
 * key. onPreExecute shows the activity's loading view. onClearHistoryResult hides it, removes the
 * rows of each type whose code is 0, refreshes the adapter and tab, and shows one message.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

class ClearHistoryTask extends AsyncTask<Bundle, Integer, Map<String, Bundle>> {

    final UserCenterNewActivity activity;

    ClearHistoryTask(UserCenterNewActivity activity) {
        this.activity = activity;

    }

    @Override
    protected Map<String, Bundle> doInBackground(Bundle... params) {
        return clearHistoryItems(params);
    }

    /**
     * Makes one request for a single type and packs the reply into a Bundle. The reply's code must
     * be a numeric string, because Integer.valueOf parses it and only ApiException is caught here.
     * On ApiException the Bundle gets the exception's code and message but no deled_ids, so that
     * type removes nothing later.
     */
    private Bundle clearHistory(String type, String ids) {
        Bundle bundle = new Bundle();
        try {
            ApiClient apiClient = new ApiClient(UserCenterNewActivity.context);
            String responseString = apiClient.requestClearHistory(UserCenterNewActivity.context, ids, type);
            Logger.info(activity.TAG, type + " clearHitory result: " + responseString);

            Map<String, String> resultMap = JsonResponseParser.getInstance().parseCodeMessage(responseString);
            bundle.putInt("code", Integer.valueOf(resultMap.get("code")));
            bundle.putString("msg", resultMap.get("msg"));
            // The sent ids travel with the result so onClearHistoryResult knows which rows to
            // drop; a clear-all request records the empty string.
            bundle.putString("deled_ids", ids);
        } catch (ApiException e) {
            bundle.putInt("code", e.getCode());
            bundle.putString("msg", e.getMessage());

        }
        return bundle;
    }

    /**
     * Only params[0] is read, and a null Bundle leaves every id null, so an empty map is returned.
     * live_ids go under "3", tvoy_ids under "2" and vod_ids under "1". Example: live_ids "a" and
     * vod_ids "c" with no ids give requests for "3" and "1" only.
     */
    protected Map<String, Bundle> clearHistoryItems(Bundle... params) {
        String vodIds = null;
        String liveIds = null;
        String tvoyIds = null;
        String ids = null;
        if (params[0] != null) {
            ids = params[0].getString("ids");
            liveIds = params[0].getString("live_ids");
            tvoyIds = params[0].getString("tvoy_ids");
            vodIds = params[0].getString("vod_ids");
        }
        Map<String, Bundle> bundleMap = null;
        // When ids equals "clearall", all three types are requested with empty id strings, one
        // after another. Each call catches its own ApiException, so one failure does not stop the
        // rest.
        if (!TextUtils.isEmpty(ids) && "clearall".equals(ids)) {
            bundleMap = new HashMap<String, Bundle>();
            bundleMap.put("3", clearHistory("3", ""));
            bundleMap.put("2", clearHistory("2", ""));
            bundleMap.put("1", clearHistory("1", ""));

        } else {
            bundleMap = new HashMap<String, Bundle>();
            if (!TextUtils.isEmpty(liveIds)) {
                bundleMap.put("3", clearHistory("3", liveIds));
            }
            if (!TextUtils.isEmpty(tvoyIds)) {
                bundleMap.put("2", clearHistory("2", tvoyIds));
            }
            if (!TextUtils.isEmpty(vodIds)) {
                bundleMap.put("1", clearHistory("1", vodIds));
            }

        }

        return bundleMap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void onPostExecute(Map<String, Bundle> listMap) {
        onClearHistoryResult(listMap);
    }

    protected void onClearHistoryResult(Map<String, Bundle> map) {
        super.onPostExecute(map);

        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }

        String msg;
        Logger.info(activity.TAG, "clearHistoryList result: " + map.toString());
        int code = -1;
        String delIds = "";
        // Each of the three blocks handles one type the same way, and rows are dropped only on
        // code 0. Every later successful type overwrites code and delIds, so afterwards they hold
        // the last success in the order 3, 2, 1. The loop walks backward so a removal never shifts
        // an index still to be visited.
        if (map.get("3") != null && map.get("3").getInt("code") == 0) {
            code = map.get("3").getInt("code");
            delIds = map.get("3").getString("deled_ids");
            for (int j = activity.historyList.size() - 1; j >= 0; j--) {
                // A row is removed when its content id is one of the deleted ids.
                if (AppUtils.isListed(delIds, activity.historyList.get(j).getContentId())) {
                    activity.historyList.remove(activity.historyList.get(j));
                }
            }
        }

        if (map.get("2") != null && map.get("2").getInt("code") == 0) {
            code = map.get("2").getInt("code");
            delIds = map.get("2").getString("deled_ids");
            for (int j = activity.historyList.size() - 1; j >= 0; j--) {
                if (AppUtils.isListed(delIds, activity.historyList.get(j).getContentId())) {
                    activity.historyList.remove(activity.historyList.get(j));
                }
            }
        }

        if (map.get("1") != null && map.get("1").getInt("code") == 0) {
            code = map.get("1").getInt("code");
            delIds = map.get("1").getString("deled_ids");
            for (int j = activity.historyList.size() - 1; j >= 0; j--) {
                if (AppUtils.isListed(delIds, activity.historyList.get(j).getContentId())) {
                    activity.historyList.remove(activity.historyList.get(j));
                }
            }
        }
        // code is 0 when at least one type succeeded, so this branch runs even if another type
        // failed. An empty delIds, as after a clear-all, empties the whole list before the adapter
        // and the tab for currentPage are refreshed.
        if (code == 0) {
            msg = UserCenterNewActivity.context.getString(R.string.toast_clear_history_success);
            if (TextUtils.isEmpty(delIds)) {
                activity.historyList.clear();
            }
            activity.historyAdapter.notifyDataSetChanged();
            UserCenterNewActivity.updateTab(activity, activity.currentPage);
        } else {
            // only the types that were requested have a result
            String vodMsg = "";
            // Each line reads type : msg(code), in the order 1, 2, 3. An empty map gives an
            // empty message.
            Bundle ret1 = map.get("1");
            if (ret1 != null) {
                vodMsg = "1 : " + ret1.getString("msg") + "(" + ret1.getInt("code") + ")";
            }
            Bundle ret2 = map.get("2");
            if (ret2 != null) {
                vodMsg += "\n2 : " + ret2.getString("msg") + "(" + ret2.getInt("code") + ")";
            }
            Bundle ret3 = map.get("3");
            msg = ret3 != null ? vodMsg + "\n3 : " + ret3.getString("msg") + "(" + ret3.getInt("code") + ")" : vodMsg;

        }
        new MessageDialog(UserCenterNewActivity.context).showMessage(msg, Toast.LENGTH_SHORT);
    }

}
