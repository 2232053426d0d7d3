/*
 * Loads the user's subscribed and recommended channel lists. onPreExecute shows a cancelable
 * loading dialog wired to cancel this task. doInBackground makes two independent API calls and
 * packs both results into one Bundle. onPostExecute closes the dialog and hands the Bundle to
 * activity.onSubscriptionsLoaded.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zalvafen.video.cctv3.beans.SubscriptionEntity;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.LoadingDialog;

class SubscriptionLoadTask extends AsyncTask {
  final SubscriptionActivity activity;

  /**
   * Created in onPreExecute and closed in onPostExecute or onCancelled.
   */
  LoadingDialog progressDialog;

  SubscriptionLoadTask(SubscriptionActivity activity) {
    this.activity = activity;
  }

  /**
   * Both requests run even if the first one fails, and the Bundle always has both a "subscribed"
   * and a "recommend" entry.
   */
  protected Bundle loadSubscriptions(Void... params) {
    SubscriptionEntity subscribed = null, recommend = null;
    Bundle bundle = new Bundle();

    ApiClient client = new ApiClient(activity.context);
    try {
      String result = client.getUserSubscribed(activity.context);
      Logger.info(activity.tag, "getUserSubscdribed result: "
          + result);
      subscribed = JsonResponseParser.getInstance().parseObject(
          result, SubscriptionEntity.class);
    } catch (ApiException e) {
      Logger.error(activity.tag, "getUserSubscdribed ERROR: "
          + e.getCode() + "\n" + e.getMessage());
      // subscribed is null here when the call itself threw. An empty entity is made so it can
      // carry the error code and message.
      if (subscribed == null)
        subscribed = new SubscriptionEntity();

      subscribed.setCode(e.getCode());
      subscribed.setMsg(e.getMessage());
    }
    // The key is set on success and on failure; callers tell the two apart by the entity's code
    // and msg.
    bundle.putParcelable("subscribed", subscribed);

    try {
      String result = client.getRecommendSubscription(activity.context);
      Logger.info(activity.tag, "getRecommednSubscription result: "
          + result);
      recommend = JsonResponseParser.getInstance().parseObject(
          result, SubscriptionEntity.class);

    } catch (ApiException e) {// 获取推荐订阅频道列表失败。
      Logger.error(activity.tag, "getRecommednSubscription ERROR: "
          + e.getCode() + "\n" + e.getMessage());
      // Same fallback as for subscribed: a failed recommendation fetch yields an empty entity
      // holding the error details.
      if (recommend == null)
        recommend = new SubscriptionEntity();

      recommend.setCode(e.getCode());

      recommend.setMsg(e.getMessage());
    }
    bundle.putParcelable("recommend", recommend);

    return bundle;
  }

  protected void handleSubscriptions(Bundle bundle) {
    super.onPostExecute(bundle);
    // The dialog is closed before the activity receives the data.
    if (progressDialog != null)
      progressDialog.cancel();
    activity.onSubscriptionsLoaded(bundle);
  }

  @Override
  protected Object doInBackground(Object... params) {
    return loadSubscriptions();
  }

  @Override
  protected void onCancelled() {
    // Closes the loading dialog when the task is cancelled, e.g. via
    // SubscriptionLoadCancelListener.
    if (progressDialog != null)
      progressDialog.cancel();
    super.onCancelled();
  }

  @Override
  protected void onPostExecute(Object result) {
    handleSubscriptions((Bundle) result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // Title is empty and the message comes from R.string.loading_data.
    progressDialog = LoadingDialog.create(activity.context, "",
        activity.getResources().getString(R.string.loading_data),
        true);
    // Cancelling this dialog cancels the task through SubscriptionLoadCancelListener.
    progressDialog
        .setOnCancelListener(new SubscriptionLoadCancelListener(this));
    progressDialog.show();
  }
}
