/*
 * Fetches one news detail by content id on a worker thread while a cancelable loading dialog is
 * shown, then shows either the parsed detail or an error dialog. The input Bundle is reused as the
 * result. The worker adds the parsed entity under "obj", or the error under "statusCode" and
 * "msg", and any "close_self" flag the caller put in carries through to onPostExecute. Dismissing
 * the dialog early cancels the task, and both onCancelled and onPostExecute dismiss the dialog.
 */
package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.ZiXunDetailActivity;
import com.zalvafen.video.cctv3.beans.Info;
import com.zalvafen.video.cctv3.beans.ZixunDetailEntity;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

public class ZiXunDetailTask extends AsyncTask<Bundle, Integer, Bundle> {
    private Context context;
    private final String TAG = ZiXunDetailTask.class.getSimpleName();
    private LoadingDialog progressDialog;


    public ZiXunDetailTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        Bundle bundle = params[0];
        // A null bundle is returned unchanged, so onPostExecute only closes the dialog.
        if (null == bundle) {
            bundle = null;
        } else {
            String contentId = bundle.getString("contentid");
            try {
                ApiClient api = new ApiClient(context);
                String json = api.requestInfo(
                        context,
                        contentId,
                        new String[]{"descriptiontw", "createtime", "title",
                                "from", "productId", "categoryId"});
                Logger.d(TAG, "json = " + json);
                if (!TextUtils.isEmpty(json)) {
                    ZixunDetailEntity entity = JsonResponseParser
                            .getInstance().parseZixunDetail(json);
                    Logger.v(TAG, entity.toString());
                    bundle.putParcelable("obj", entity);
                } else {
                    // An empty response cancels the task, so onCancelled runs in place of
                    // onPostExecute and no message is shown.
                    cancel(true);
                }
            } catch (ApiException e) {
                e.printStackTrace();
                bundle.putInt("statusCode", e.getStatusCode());
                bundle.putString("msg", e.getMessage());
            }
        }

        return bundle;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Logger.i(TAG, "--> onCancelled");
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        if (result != null) {

            if (result.containsKey("statusCode") && result.getInt("statusCode") != 0) {
                // Network errors get no dialog here. Any other non-zero status shows the message
                // with the code appended, for example "msg(404)".
                if (ApiClient.NETWORK_ERROR != result.getInt("statusCode")) {
                    MessageDialog dialog = new MessageDialog(context);
                    dialog.showWithButton(null, result.getString("msg") + "(" + result.getInt("statusCode") + ")",
                            context.getString(R.string.ok), null);
                }
            } else {
                ZixunDetailEntity data = result.getParcelable("obj");
                // close_self comes from the caller's original bundle and reads as false when
                // absent.
                boolean isClose = result.getBoolean("close_self");
                if (result != null && data != null) {
                    // Only a ZiXunDetailActivity context is handled. With close_self set, it
                    // starts a fresh ZiXunDetailActivity carrying the entity and an Info built
                    // from it, then finishes itself; otherwise it shows the data in place. Any
                    // other context gets nothing.
                    if (ZiXunDetailActivity.class.isInstance(context)) {
                        if (isClose) {
                            Intent intent = new Intent(context, ZiXunDetailActivity.class);
                            intent.putExtra("obj", data);
                            Info info = new Info();
                            info.setContentId(data.getContentId());
                            info.setProductId(data.getProductId());
                            info.setFrom(data.getFrom());
                            info.setTime(data.getTime());
                            info.setTitle(data.getTitle());
                            intent.putExtra("info", info);
                            context.startActivity(intent);
                            ((ZiXunDetailActivity) context).finish();
                        } else {
                            ((ZiXunDetailActivity) context).showDetail(data);
                        }
                    }
                } else {
                    new MessageDialog(context).showMessage("No Data!", 0);
                }
            }
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = LoadingDialog.create(context, context
                .getString(R.string.loading_data));

        progressDialog.show();
        progressDialog.setCancelable(true);

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {


            @Override
            public void onDismiss(DialogInterface arg0) {
                // A dismissal before the task has finished, such as the user backing out of the
                // cancelable dialog, cancels the task with interruption.
                if (getStatus().compareTo(Status.FINISHED) != 0) {
                    cancel(true);
                }
            }
        });
    }

}
