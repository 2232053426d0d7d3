/*
 * Subscribes the user to one product in the background and, on success, moves it from the
 * activity's unsubscribed list to its subscribed list. onPreExecute shows a loading dialog, and
 * doInBackground passes the first bean to subscribe. onPostExecute hands the code and msg map to
 * onSubscribeResult, which closes the dialog, updates the lists and views, and shows a message.
 * onSubscribeResult reads the product field that was set on the worker thread.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalvafen.video.cctv3.beans.SubscriptionEntity.SubscriptionBean;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

class SubscribeTask extends AsyncTask<SubscriptionBean, Integer, Map<String, String>> {

    final SubscriptionActivity activity;
    /**
     * Created in onPreExecute and cancelled by onCancelled or onSubscribeResult, whichever ends
     * the task.
     */
    LoadingDialog loadingDialog;

    SubscriptionBean product;

    SubscribeTask(SubscriptionActivity activity) {

        this.activity = activity;

    }

    @Override
    protected Map<String, String> doInBackground(SubscriptionBean... results) {

        return subscribe(results);
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        loadingDialog = LoadingDialog.create(activity.context, "正在为您订阅，请稍后...");
        loadingDialog.show();
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {

        onSubscribeResult(result);
    }

    /**
     * A cancelled task runs this instead of onPostExecute, so in that case the dialog is closed
     * here.
     */
    @Override
    protected void onCancelled() {

        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        super.onCancelled();
    }

    /**
     * On ApiException the map is filled with the exception's code as a decimal string and its
     * message, under the same "code" and "msg" keys that onSubscribeResult reads, so both outcomes
     * are handled alike.
     */
    protected Map<String, String> subscribe(SubscriptionBean... results) {

        Map<String, String> map = null;
        try {
            product = results[0];
            ApiClient apiClient = new ApiClient(activity.context);
            String responseString = apiClient.requestSubscribe(activity.context, product.getProductId());
            Logger.info(activity.TAG, "userSubsription result: " + responseString);

            map = JsonResponseParser.getInstance().parseCodeMessage(responseString);

        } catch (ApiException e) {
            Logger.error(activity.TAG, "userSubsription ERROR: " + e.getCode() + "\n" + e.getMessage());
            if (map == null) {
                map = new HashMap<String, String>();
            }
            map.put("code", "" + e.getCode());
            map.put("msg", e.getMessage());
        }
        return map;
    }

    protected void onSubscribeResult(Map<String, String> result) {

        super.onPostExecute(result);
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        String msg;
        // code must parse as an integer; 0 means success.
        if (Integer.valueOf(result.get("code")) == 0) {
            msg = "您已成功订阅：" + product.getProductName();

            int sublistLen = activity.unsubscribedList.size();
            // Walks backward because entries are removed by index. Each entry with the product's
            // id is marked type 0, appended to subscribedList and then removed. Example: ids [x,
            // y, z] with product y moves y and leaves [x, z].
            for (int i = sublistLen - 1; i >= 0; i--) {
                if (product.getProductId().equals(activity.unsubscribedList.get(i).getProductId())) {
                    activity.unsubscribedList.get(i).setType(0);
                    activity.subscribedList.add(activity.unsubscribedList.get(i));
                    activity.unsubscribedList.remove(i);

                }
            }

            activity.unsubscribedAdapter.notifyDataSetChanged();
            activity.subscribedAdapter.notifyDataSetChanged();
            AppUtils.refreshListHeight(activity.subscribedListView);
            AppUtils.refreshListHeight(activity.recommendListView);
            activity.refreshPage();

        } else {
            // A code of -1 shows only the code; any other failure shows "code : msg".
            if (-1 == Integer.valueOf(result.get("code"))) {
                msg = "ErrorCode : " + result.get("code");
            } else {
                msg = result.get("code") + " : " + result.get("msg");
            }
        }
        new MessageDialog(activity.context).showMessage(msg, Toast.LENGTH_SHORT);
    }

}
