/*
 * Asks the server whether the user may play or download a piece of content, then routes the
 * outcome. doInBackground sends the content and product ids and writes the reply's status code,
 * message, pay modes, reordered product list and secondConfirm flag into the same bundle.
 * onPostExecute reads them back. Status 0 starts the video or download info task chosen by
 * auth_action, 136 opens an order confirmation or MyOrderActivity, and other codes show an error
 * dialog. The static helpers build or pass that bundle and execute a new task.
 */
package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalvafen.video.cctv3.LiveInteractActivity;
import com.zalvafen.video.cctv3.LoginAndRegisterActivity;
import com.zalvafen.video.cctv3.MyOrderActivity;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.VideoDetailNewActivity;
import com.zalvafen.video.cctv3.beans.AuthProductEntity;
import com.zalvafen.video.cctv3.beans.AuthProductEntity.AuthProductInfo;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.db.DownloadDao2;
import com.zalvafen.video.cctv3.request.ProductJsonRequest;
import com.zalvafen.video.cctv3.utils.AppException;
import com.zalvafen.video.cctv3.utils.LogUtil;
import com.zalvafen.video.cctv3.utils.Util;
import com.zalvafen.video.cctv3.view.MessageDialog;
import com.zalvafen.video.cctv3.view.OnDialogButtonClickListener;

import java.util.ArrayList;

public class AuthAsyncTask extends
        AsyncTask<Bundle, Integer, Bundle> {

    private static final String TAG = AuthAsyncTask.class.getSimpleName();
    Context context;
    /**
     * This field is static, so every instance shares it. DownloadAuthShowDialog sets it and
     * onPreExecute clears it back to false.
     */
    private static boolean downloadButtonClicked = false;// 下载按钮是否点击

    /**
     * onPreExecute reads both values to decide whether to go ahead without a network. freePid is
     * also passed on to GetVideoInfoAsyncTask.
     */
    private String freeLiveId;// 免费直播的id
    private String freePid;// 专辑的id

    public AuthAsyncTask(Context context) {
        super();
        this.context = context;
    }

    public AuthAsyncTask(Context context, String freeLiveId, String freePid) {
        super();
        this.context = context;
        this.freeLiveId = freeLiveId;
        this.freePid = freePid;
    }

    private String freeFlag;// 免费标识

    /**
     * 下载鉴权
     */
    public static void DownloadAuthShowDialog(Context context, String productId, String contentId, String name, boolean downloadButtonClicked) {
        // ptype "1" and auth_action "download_video" send a successful result to
        // GetDownloadInfoTask instead of to video playback.
        AuthAsyncTask.downloadButtonClicked = downloadButtonClicked;
        Bundle b = new Bundle();
        b.putString("productId", productId);
        b.putString("contentId", contentId);
        b.putString("title", name);
        b.putString("ptype", "1");
        b.putString("auth_action", "download_video");
        AuthAsyncTask task = null;
        task = new AuthAsyncTask(context);
        task.execute(b);
    }

    /**
     * This writes the static flag, so it affects all instances, not only this one.
     */
    public void setDownLoadButtonCLicked(boolean downLoadButtonCLicked) {
        AuthAsyncTask.downloadButtonClicked = downLoadButtonCLicked;
    }

    /**
     * 鉴权
     */
    public static void PlayAuth(Context context, Bundle bundle) {
        LogUtil.i(TAG, bundle.toString());
        AuthAsyncTask task = null;
        task = new AuthAsyncTask(context);
        task.execute(bundle);
    }

    /**
     * 鉴权
     */
    public static void PlayAuth(Context context, Bundle bundle, String freeLiveId, String freePid) {
        LogUtil.i(TAG, bundle.toString());
        AuthAsyncTask task = null;

        task = new AuthAsyncTask(context, freeLiveId, freePid);
        task.execute(bundle);
    }

    /**
     * Call this before execute, because onPreExecute reads both values.
     */
    public void setFreeLiveIdOrPid(String freeLiveId, String freePid) {
        this.freeLiveId = freeLiveId;
        this.freePid = freePid;
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        Bundle b = null;
        // b stays null only when execute got no bundle. onPostExecute then shows the "result null"
        // error.
        if (params != null && params.length > 0) {
            b = params[0];
        }
        if (b != null) {
            freeFlag = b.getString("freeflag");
            if (b.getString("contentId") != null) {
                String contentId = b.getString("contentId");
                String productId = b.getString("productId");
                String freeliveId = b.getString("freeliveId");
                LogUtil.d(TAG, " contentId = " + contentId);
                LogUtil.d(TAG, " freeLiveid = " + freeliveId);
                LogUtil.d(TAG, " productId = " + productId);
                try {
                    ProductJsonRequest request = new ProductJsonRequest(context);
                    String json = "";
                    // Only ptype "3" sends the bundle's freeliveId. Every other type sends an
                    // empty string in that place.
                    if (b.getString("ptype") != null && b.getString("ptype").equals("3")) {
                        json = request.getAuthInfo(context, contentId,
                                productId, b.getString("freeflag"), freeliveId, b.getString("recommendid"));
                    } else {
                        json = request.getAuthInfo(context, contentId,
                                productId, b.getString("freeflag"), "", b.getString("recommendid"));
                    }
                    LogUtil.d(TAG, "AuthInfo = " + json);
                    // An empty reply cancels the task, so onCancelled runs instead of
                    // onPostExecute and no dialog appears.
                    if (TextUtils.isEmpty(json)) {
                        cancel(true);
                    } else {
                        AuthProductEntity result = JsonResponseParser.getInstance().parseAuthProduct(json);
                        ArrayList<AuthProductInfo> products = new ArrayList<>();
                        if (result.getProducts() != null) {
                            products.addAll(result.getProducts());
                            LogUtil.d(TAG, " result.getProducts() = " + result.getProducts().toString());
                        } else {
                            LogUtil.w(TAG, " result.getProducts() = NULL");
                        }
                        if (result.getCcg() != null) {
                            b.putParcelable("ccg", result.getCcg());
                            LogUtil.d(TAG, " result.getCcg().getIntroduce() = " + result.getCcg().getIntroduce());
                        } else {
                            LogUtil.w(TAG, " result.getCcg() = NULL");
                        }
                        // These keys are written for every parsed reply, so statusCode is present
                        // for onPostExecute even when the products are missing.
                        b.putInt("monthPayMode", result.getMonthPayMode());
                        b.putInt("ppvPayMode", result.getPpvPayMode());
                        b.putInt("statusCode", result.getCode());
                        b.putString("msg", TextUtils.isEmpty(result.getMsg()) ? "" : result.getMsg());
                        b.putInt("orderType", result.getOrderType());

                        if (products != null) {
                            // Moves the first product with purchaseType "0" to the front of the
                            // list. The break right after the remove stops the for-each before its
                            // iterator touches the changed list, which would throw
                            // ConcurrentModificationException.
                            for (AuthProductInfo authProductInfo : products) {
                                if ("0".equals(authProductInfo.getPurchaseType())) {
                                    products.remove(authProductInfo);
                                    products.add(0, authProductInfo);
                                    break;
                                }
                            }
                            b.putParcelableArrayList("AuthProductList", products);
                            // secondConfirm comes from the first product that has ID 1000000095 or
                            // purchaseType "0". After the move above, a "0" product, when present,
                            // sits first and decides. When no product matches, the key stays
                            // absent and onPostExecute reads 0.
                            for (AuthProductInfo authProductInfo : products) {
                                if ("1000000095".equals(authProductInfo.getProductID())) {
                                    b.putInt("secondConfirm", authProductInfo.getSecondConfirm());
                                    break;
                                }
                                if ("0".equals(authProductInfo.getPurchaseType())) {
                                    b.putInt("secondConfirm", authProductInfo.getSecondConfirm());
                                    return b;
                                }
                            }
                        }
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    // The exception's code and message take the place of the reply, so
                    // onPostExecute shows them in the error dialog.
                    b.putInt("statusCode", e.getCode());
                    b.putString("msg", e.getMessage());
                }

            } else {
                // A null contentId skips the request, and onPostExecute shows this text as the
                // error.
                b.putString("error", context.getString(R.string.contentidnull));
            }
        }
        return b;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        LogUtil.e(TAG, "--> onCancelled");
    }

    @Override
    protected void onPostExecute(final Bundle b) {
        super.onPostExecute(b);
        onCancelled();
        if (b == null) {
            new MessageDialog(context).show(context.getString(R.string.dialog_title_error), context.getString(R.string.resultnull), null, null);
            onCancelled();
        } else if (b.containsKey("error") && !TextUtils.isEmpty(b.getString("error"))) {
            new MessageDialog(context).show(context.getString(R.string.dialog_title_error), b.getString("error"), null, null);
            onCancelled();
        } else {
            LogUtil.d(TAG, " code = " + b.getInt("statusCode"));
            LogUtil.d(TAG, " msg = " + b.getString("msg"));
            // A missing statusCode reads as 0 and counts as success, together with 0 itself. 136
            // takes the order path below.
            if (!b.containsKey("statusCode") || b.getInt("statusCode") == 136
                    || b.getInt("statusCode") == 0) {
                if (b.getInt("statusCode") == 136) {
                    // A secondConfirm of 1 hands the bundle to whichever of the two activities the
                    // context is; any other context gets nothing. A value of 0, which is also what
                    // an absent key reads as, opens MyOrderActivity with the whole bundle as
                    // extras.
                    int connirm = b.getInt("secondConfirm");
                    if (connirm == 1) {
                        if (LiveInteractActivity.class.isInstance(context)) {
                            ((LiveInteractActivity) context).showOrderConfirm(b);
                        } else if (VideoDetailNewActivity.class.isInstance(context)) {
                            ((VideoDetailNewActivity) context).showOrderConfirm(b);
                        }
                        onCancelled();
                    } else if (connirm == 0) {
                        Intent intent = new Intent(context,
                                MyOrderActivity.class);
                        // The static context gives MyOrderActivity a way back to the screen
                        // that asked.
                        MyOrderActivity.context = context;
                        intent.putExtras(b);
                        context.startActivity(intent);
                        onCancelled();
                    }

                } else {
                    LogUtil.i(TAG, "Auth success");
                    // Without auth_action, a successful check starts nothing.
                    if (b.containsKey("auth_action")) {
                        // 下载相关鉴权
                        if ("download_video".equals(b.getString("auth_action"))) {
                            // The download info task receives only contentId and ptype.
                            Bundle bundle = new Bundle();
                            bundle.putString("contentId", b.getString("contentId"));
                            bundle.putString("ptype", b.getString("ptype"));
                            new GetDownloadInfoTask(context).execute(bundle);
                            onCancelled();
                        } else if (TextUtils.isEmpty(b.getString("freeliveId")) && TextUtils.isEmpty(freePid)) {
                            new GetVideoInfoAsyncTask(context).execute(b);
                        } else {
                            new GetVideoInfoAsyncTask(context, b.getString("freeliveId"), freePid).execute(b);
                        }

                    }
                }

            } else {
                // Code 926 gets a fixed network warning. Other codes show "msg(code)", and for 917
                // or 30902 the left button opens the login screen.
                if (926 == b.getInt("statusCode")) {
                    new MessageDialog(context).show(context.getString(R.string.dialog_title_error),
                            context.getString(R.string.net_error_warning), null, null);

                } else {
                    new MessageDialog(context).show(context.getString(R.string.dialog_title_error),
                            b.getString("msg") + "(" + b.getInt("statusCode") + ")", null, new OnDialogButtonClickListener() {

                                @Override
                                public void btnRightClickListener(View v) {

                                }

                                @Override
                                public void btnNeutralClickListener(View v) {

                                }

                                @Override
                                public void btnLeftClickListener(View v) {
                                    if (b.getInt("statusCode") == 917 || b.getInt("statusCode") == 30902) {
                                        // 重新登录
                                        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void btnCloseClickListener(View v) {

                                }
                            });
                }
                onCancelled();
            }

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // With no free-live id, content under freePid not downloaded and no network, the task is
        // cancelled here. onCancelled then runs instead of onPostExecute.
        if (TextUtils.isEmpty(freeLiveId) && !DownloadDao2.isDownloaded(context, freePid)
                && !Util.isNetworkConnected(context)) {
            cancel(true);
        } else {
            // Otherwise the static flag is cleared, so a later task starts with it set to false.
            if (downloadButtonClicked) {
                downloadButtonClicked = false;
            }
        }
    }

}
