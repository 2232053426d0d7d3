/*
 * Runs one payment for a product. In the background it asks the server for a trade number,
 * signature and notify URL, then builds the signed order string. Back on the UI thread it hands
 * that string to the Alipay SDK on a separate thread, and the SDK's result status returns through
 * the handler field as a success dialog, a failure dialog or a toast. The bundle given to execute
 * travels the whole way: doInBackground adds "code" and "orderInfo" or "msg", onPostExecute keeps
 * it in the bundle field, and the success dialog passes it to handleAction.
 */
package com.zalvafen.video.cctv3.asynctasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zalvafen.video.cctv3.LoginAndRegisterActivity;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.alipay.PayResult;
import com.zalvafen.video.cctv3.beans.AuthProductEntity.AuthProductInfo;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.request.ProductJsonRequest;
import com.zalvafen.video.cctv3.utils.AppException;
import com.zalvafen.video.cctv3.utils.LogUtil;
import com.zalvafen.video.cctv3.utils.Util;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;
import com.zalvafen.video.cctv3.view.OnDialogButtonClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlipayAsyncTask extends AsyncTask<Bundle, Void, Bundle> {

    /**
     * These are the message codes the pay thread sends to handler. A status that maps to none of
     * them leaves what at 0, and handleMessage's default branch ignores it.
     */
    public static final int PAY_SUCCESS = 1;// 支付成功
    public static final int PAY_FAIL = 2;// 支付失败
    public static final int PAY_CANCEL = 3;// 支付取消

    final String TAG = AlipayAsyncTask.class.getSimpleName();

    /**
     * This must be an Activity, because onPostExecute casts it for PayTask and every dialog is
     * built on it.
     */
    Context context;
    private LoadingDialog progressDialog;


    public AlipayAsyncTask(Context context) {
        super();
        this.context = context;
    }

    public AlipayAsyncTask(Context context, AuthProductInfo product) {
        super();
        this.context = context;
        this.product = product;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the task, so the
     * task must be created on the UI thread for these dialogs to show there. The pay thread
     * reaches the UI only through this handler.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each of the three dialog buttons continues with the bundle field. onPostExecute
                // sets that field before it starts the pay thread, so it is already filled when
                // this message arrives.
                case PAY_SUCCESS:
                    // 支付成功
                    new MessageDialog(context).show(context.getString(R.string.warning),
                            context.getString(R.string.subscirbe_result_success), context.getString(R.string.ok), new OnDialogButtonClickListener() {
                        @Override
                        public void btnCloseClickListener(View v) {
                            handleAction(bundle);
                        }

                        @Override
                        public void btnRightClickListener(View v) {
                            handleAction(bundle);
                        }

                        @Override
                        public void btnLeftClickListener(View v) {
                            handleAction(bundle);
                        }

                        @Override
                        public void btnNeutralClickListener(View v) {

                        }
                    });

                    break;
                case PAY_FAIL:
                    // msg.obj holds the raw result status string set by the pay thread, so the
                    // user sees that status in the text.
                    new MessageDialog(context).show(context.getString(R.string.warning), "支付失败。交易状态码:" + msg.obj, context.getString(R.string.ok), null);
                    break;
                case PAY_CANCEL:
                    Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * onPostExecute sets this just before the pay thread starts, and only the success dialog's
     * buttons read it.
     */
    Bundle bundle;

    /**
     * Runs after a successful payment. When the bundle came from a flow that set "auth_action",
     * the same bundle goes on to GetVideoInfoAsyncTask; without that key nothing further starts.
     */
    final void handleAction(Bundle b) {
        if (b.containsKey("auth_action")) {
            new GetVideoInfoAsyncTask(context).execute(b);
        }
        cancel(true);
    }


    @Override
    protected Bundle doInBackground(Bundle... params) {
        // Reads productId, contentId, productName, productDesc, purchaseType and fee from the
        // bundle. The description falls back to the name when it is empty.
        Bundle b = params[0];
        String productId = b.getString("productId");
        String id = b.getString("contentId");

        String productName = b.getString("productName");
        String desc = b.getString("productDesc");

        String productDesc = null;
        if (TextUtils.isEmpty(desc)) {
            productDesc = productName;
        } else {
            productDesc = desc;
        }
        String purchaseType = b.getString("purchaseType");
        // fee is parsed before the id check, so it must hold a decimal integer string. It is in
        // hundredths of the price unit: getOrderInfo turns 1990 into 19.90.
        int fee = Integer.valueOf(b.getString("fee"));
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(id)) {
            b = null;
        } else {
            String payJson;
            try {
                // The tenth argument is an empty string when purchaseType is "0" and the content
                // id otherwise.
                ProductJsonRequest filmProductJsonRequest = new ProductJsonRequest(context);
                // 请求支付信息
                payJson = filmProductJsonRequest.getPayInfo(context,
                        context.getPackageName(), productId,
                        1, fee, productName,
                        productDesc, id, 0, "0".equalsIgnoreCase(purchaseType) ? "" : id, purchaseType);
                LogUtil.d(TAG, "alipayJson = " + payJson);
                // If the parsed reply has no out_trade_no key, b gets no "code". onPostExecute
                // then reads code as 0, finds no orderInfo, and does nothing.
                Bundle payResult = JsonResponseParser.getInstance().parsePayResult(payJson);
                // 订单号
                if (payResult.containsKey("out_trade_no")) {
                    String tradeNo = payResult.getString("out_trade_no");
                    String sign = payResult.getString("sign");
                    String notifyUrl = payResult.getString("notifyUrl");
                    LogUtil.d(TAG, "tradeNo : " + tradeNo + ", sign : " + sign + ",notifyUrl :" + notifyUrl);
                    // Both the trade number and the signature are required. With them the order
                    // text is built, the URL-encoded signature (a '+' becomes %2B) is appended in
                    // the same quoted key="value" form, and code 0 marks success.
                    if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(sign)) {
                        // The order text uses the product's values in the bundle (PayEntry puts them
                        // there), so a task built without a product orders too.
                        String orderInfo = getOrderInfo(productName, desc,
                                fee, tradeNo, notifyUrl);
                        // 完整的符合支付宝参数规范的订单信息
                        orderInfo += "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
                        LogUtil.d("alipay orderInfo = ", orderInfo);
                        b.putInt("code", 0);
                        b.putString("orderInfo", orderInfo);
                    } else {
                        // 5905: the reply lacks what the payment needs.
                        throw new AppException("订单号或sign为空", 5905);
                    }
                }

            } catch (AppException e) {
                LogUtil.e(TAG, "AlipayAsyncTask ERROR = " + e.getCode() + " : "
                        + e.getMessage());
                // The exception's code and message go into the bundle so onPostExecute can show
                // them as "msg(code)". The 5905 thrown above also ends up here.
                b.putInt("code", e.getCode());
                b.putString("msg", e.getMessage());
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(TAG, "AlipayAsyncTask ERROR = " + e.getMessage());
                // Code 100 marks a signature that could not be URL-encoded.
                b.putInt("code", 100);
                b.putString("msg", e.getMessage());
            }

        }

        return b;
    }


    private AuthProductInfo product;

    @Override
    protected void onCancelled() {
        super.onCancelled();
        LogUtil.e(TAG, "--> onCancelled");
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onPostExecute(final Bundle b) {
        super.onPostExecute(b);
        if(progressDialog!=null){
            progressDialog.cancel();
        }
        // 缺少商品或内容 id 时没有结果
        if (b == null) {
            return;
        }
        // A non-zero code is an error from the order request. In the dialog, only the left button
        // acts, and only for codes 917 and 30902, by opening the login screen.
        if (b.getInt("code") != 0) {
            new MessageDialog(context).show(
                    context.getString(R.string.dialog_title_error), b.getString("msg") + "(" + b.getInt("code") + ")", null,
                    new OnDialogButtonClickListener() {

                        @Override
                        public void btnRightClickListener(View v) {

                        }

                        @Override
                        public void btnNeutralClickListener(View v) {

                        }

                        @Override
                        public void btnLeftClickListener(View v) {
                            if (b.getInt("code") == 917 || b.getInt("code") == 30902) {
                                // 重新登录
                                Intent intent = new Intent(context,
                                        LoginAndRegisterActivity.class);
                                context.startActivity(intent);

                            }
                        }

                        @Override
                        public void btnCloseClickListener(View v) {

                        }
                    });
        } else {

            // An empty orderInfo, as after a reply without out_trade_no, ends the flow without any
            // message.
            final String orderInfo = b.getString("orderInfo");
            if (!TextUtils.isEmpty(orderInfo)) {
                bundle = b;
                // The SDK call runs off the UI thread, and its result comes back only as a message
                // to handler.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask((Activity) context);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(orderInfo);
                        PayResult payResult = new PayResult(result);
                        // 解析支付结果
                        payResult.parse();
                        // 支付结果确认状态码
                        String resultStatus = payResult.getResultStatus();
                        LogUtil.d(TAG, "resultStatus-->" + resultStatus);
                        Message msg = Message.obtain();
                        // Status 9000 gives PAY_SUCCESS and 6001 gives PAY_CANCEL. 8000 leaves
                        // what at 0, so handleMessage does nothing. Any other status, null
                        // included, gives PAY_FAIL and shows the status in the dialog.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            msg.what = PAY_SUCCESS;
                        } else {
                            // resultStatus 为非“9000”则代表可能支付失败
                            if (TextUtils.equals(resultStatus, "8000")) {
                                // 等待确认，不设置结果类型
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                msg.what = PAY_CANCEL;
                            } else {// 支付失败
                                msg.what = PAY_FAIL;
                            }

                        }
                        msg.obj = resultStatus;
                        handler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        // Without a network the dialog is not created, but the task still runs. onPostExecute and
        // onCancelled check for null before closing it.
        if (Util.isNetworkConnected(context)) {
            progressDialog = LoadingDialog.create(context,
                    context.getString(R.string.get_order_info));
            progressDialog.setCancelable(true);
            // The dialog is cancelable, so dismissing it while the task is still running cancels
            // the task. onCancelled then replaces onPostExecute and no payment starts.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getStatus().compareTo(Status.FINISHED) != 0) {
                        cancel(true);
                    }
                }
            });

            progressDialog.show();
        }
    }

    /**
     * 生成订单信息
     *
     * @param productName 商品名称
     * @param productDesc 商品详情
     * @param price       订单金额
     * @param outTradeNo  订单号
     * @param notifyUrl   支付结果通知的url
     * @return orderInfo
     */
    private String getOrderInfo(String productName, String productDesc, int price, String outTradeNo, String notifyUrl) {
        String partner = "YOUR_PARTNER_ID";// 支付宝分配给开发者的合作者身份ID
        String mSellerId = "seller@shop.example";
        // Each field is written as key="value" and joined by &. Values go in as given, without
        // escaping.
        String orderInfo = "partner=\"" + partner + "\"";
        orderInfo += "&seller_id=\"" + mSellerId + "\"";
        orderInfo += "&out_trade_no=\"" + outTradeNo + "\"";
        orderInfo += "&subject=\"" + productName + "\"";
        orderInfo += "&body=\"" + productDesc + "\"";
        // 元
        DecimalFormat df = new DecimalFormat("0.00");

        // price is in hundredths: 1990 gives 1990 * 0.01 = 19.9, which the "0.00" pattern formats
        // as "19.90".
        orderInfo += "&total_fee=\"" + df.format(price * 0.01d) + "\"";
        orderInfo += "&notify_url=\"" + notifyUrl + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        return orderInfo;
    }

    /**
     * 生成商户订单号
     */
    private String getOutTradeNo() {
        // Builds ten digits from month to second, appends a random int that may carry a leading
        // minus, and cuts the result to 15 characters. For example, 0314153045 plus 123456789
        // gives 031415304512345.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }
}
