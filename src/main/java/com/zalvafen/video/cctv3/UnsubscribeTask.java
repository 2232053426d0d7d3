/*
 * Unsubscribes the user from one product in the background and, on success, moves it from the
 * activity's subscribed list back to its unsubscribed list. onPreExecute shows a loading dialog,
 * and unsubscribe runs the request for the first bean. onUnsubscribeResult closes the dialog,
 * updates the lists and views, and shows a message. The product field is set on the worker thread
 * and read afterwards on the main thread.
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

class UnsubscribeTask extends AsyncTask<SubscriptionBean, Integer, Map<String, String>> {

    final SubscriptionActivity activity;
    LoadingDialog loadingDialog;

    SubscriptionBean product;

    UnsubscribeTask(SubscriptionActivity activity) {

        this.activity = activity;

    }

    @Override
    protected Map<String, String> doInBackground(SubscriptionBean... results) {

        return unsubscribe(results);
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        // The dialog gets a cancel listener that cancels this task with interruption. Cancelling
        // the dialog therefore leads to onCancelled rather than onPostExecute.
        loadingDialog =
                LoadingDialog.create(activity.context, "", activity.context
                        .getString(R.string.unsubscription_loading), true);
        loadingDialog.setOnCancelListener(new UnsubscribeCancelListener(this));
        loadingDialog.show();
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {

        onUnsubscribeResult(result);
    }

    @Override
    protected void onCancelled() {

        // Closes the dialog when the task ends by cancellation, because onPostExecute is not
        // called then.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        super.onCancelled();
    }

    /**
     * On ApiException the map carries the exception's code as a string and its message under
     * "code" and "msg", the keys onUnsubscribeResult reads.
     */
    protected Map<String, String> unsubscribe(SubscriptionBean... results) {

        Map<String, String> map = null;
        try {
            product = results[0];
            ApiClient apiClient = new ApiClient(activity.context);
            String responseString = apiClient.requestUnsubscribe(activity.context, product.getProductId());
            Logger.info(activity.TAG, "userUnSubsription result: " + responseString);

            map = JsonResponseParser.getInstance().parseCodeMessage(responseString);

        } catch (ApiException e) {
            Logger.error(activity.TAG, "userUnSubsription ERROR: " + e.getCode() + "\n" + e.getMessage());
            if (map == null) {
                map = new HashMap<String, String>();
            }
            map.put("code", "" + e.getCode());
            map.put("msg", e.getMessage());
        }
        return map;
    }

    protected void onUnsubscribeResult(Map<String, String> result) {

        super.onPostExecute(result);
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        String msg;
        // code must parse as an integer; 0 means success.
        if (Integer.valueOf(result.get("code")) == 0) {
            msg = "您已成功取消订阅: " + product.getProductName();

            int sublistLen = activity.subscribedList.size();
            // Walks backward because entries are removed by index. Each entry with the product's
            // id is marked type 1, appended to unsubscribedList and removed from subscribedList.
            for (int i = sublistLen - 1; i >= 0; i--) {
                if (product.getProductId().equals(activity.subscribedList.get(i).getProductId())) {
                    activity.subscribedList.get(i).setType(1);
                    activity.unsubscribedList.add(activity.subscribedList.get(i));
                    activity.subscribedList.remove(i);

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
