/*
 * Loads the user's subscriptions from the server in the background behind a loading dialog and
 * hands a map with the single key "order" to OrderActivity.onOrdersLoaded on the main thread. The
 * OrderEntity is parsed from the reply, or after an ApiException is a new entity carrying the
 * exception's code and message. Cancelling the dialog cancels the task; onCancelled then only
 * closes the dialog, so onOrdersLoaded is not called.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;

import com.zalvafen.video.cctv3.beans.OrderEntity;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user's subscriptions; the result map holds the entity under "order".
 */
class UserSubscriptionLoadTask extends AsyncTask<Void, Void, Map<String, Object>> {

    final OrderActivity activity;
    LoadingDialog loadingDialog;

    UserSubscriptionLoadTask(OrderActivity activity) {
        super();
        this.activity = activity;
    }

    protected Map<String, Object> loadUserSubscription(Void... voids) {
        // Stays null until parsing assigns it, which is why the catch block may need to create an
        // entity.
        OrderEntity order = null;
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            String jsonResult = new ApiClient(OrderActivity.context).getUserSubscription(OrderActivity.context);
            Logger.i(activity.tag, "getUserSubscription jsonResult = "
                    + jsonResult);
            order = (OrderEntity) JsonResponseParser.getInstance().parseOrder(
                    jsonResult);
        } catch (ApiException e) {
            // After an ApiException the entity is non-null and carries the error; otherwise it is
            // whatever parseOrder returned.
            if (order == null)
                order = new OrderEntity();
            order.setCode(e.getCode());
            order.setMsg(e.getMessage());
        }
        // The map is returned on both paths, so the activity always gets the "order" key.
        params.put("order", order);
        return params;
    }

    protected void onSubscriptionLoaded(Map<String, Object> params) {
        // The dialog closes before the activity handles the result.
        if (null != loadingDialog){
            loadingDialog.cancel();
        }
        activity.onOrdersLoaded(params);
        super.onPostExecute(params);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        return loadUserSubscription(params);
    }

    @Override
    protected void onCancelled() {
        if (null != loadingDialog){
            loadingDialog.cancel();
        }
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        onSubscriptionLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog uses the static OrderActivity.context, while its text comes from the
        // activity's own resources.
        loadingDialog = LoadingDialog
                .create(OrderActivity.context,
                        "",
                        activity.getResources().getString(
                                R.string.loading_data), true);
        // Cancelling the dialog reaches this task through UserSubscriptionCancelListener, which
        // calls cancel(true).
        loadingDialog.setOnCancelListener(new UserSubscriptionCancelListener(this));
        loadingDialog.show();
        super.onPreExecute();
    }

}
