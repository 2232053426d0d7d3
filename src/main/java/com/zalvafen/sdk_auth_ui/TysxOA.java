/*
 * Exposes the SDK's entry points to a host app: server requests, account actions and ordering. The
 * string-returning methods pass back the server's text, or on SdkException a JSON object with code
 * and msg. loading also saves the returned token through TokenStore. order stores the order entity
 * and shows the order page, then starts an account, SMS or web-authorization flow chosen by
 * paymode. Login and password changes are delegated to AccountClient, which reports through
 * listeners.
 */
package com.zalvafen.sdk_auth_ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvafen.sdk_auth_ui.api.ApiClient;
import com.zalvafen.sdk_auth_ui.auth.WebAuthHelper;
import com.zalvafen.sdk_auth_ui.bean.OrderEntity;
import com.zalvafen.sdk_auth_ui.receiver.SMSBroadcastReceiver;
import com.zalvafen.sdk_auth_ui.task.AccountOrderTask;
import com.zalvafen.sdk_auth_ui.task.SmsOrderTask;
import com.zalvafen.sdk_auth_ui.ui.order.OrderPage;
import com.zalvafen.sdk_auth_ui.utils.ULog;
import com.zalvafen.sdk_auth_ui.utils.NetworkUtil;
import com.zalvafen.sdk_auth_ui.utils.SdkException;
import com.zalvafen.sdk_auth_ui.utils.TokenStore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TysxOA {

    public void setUserToken(Context context, final String token) {
        // A null or empty token is stored as an empty string.
        TokenStore.saveToken(context, TextUtils.isEmpty(token) ? "" : token);
    }

    public String getUrl(Context context, String url,String appId, String appSecret, String sign, String payCode, String authtype, List headers) {
        String jsonStr;
        try {
            String s = new ApiClient().fetchUrl(context, url,appId,appSecret,sign,payCode,authtype,headers);
            jsonStr = s;
        } catch (SdkException e) {
            // The error is returned in the same shape as a server reply, with the code taken from
            // the exception and msg from its message.
            jsonStr = "{\"code\":" + e.getCode() + ",\"msg\":\"" + e.getMessage() + "\"}";
        }
        return jsonStr;
    }

    public String loading(Context context, String cbid, String cpid, String sign, String cpparam, String sendUniqueId) {
        String jsonStr;
        ApiClient apiClient = new ApiClient();
        try {
            String s = apiClient.loading(context, cbid, cpid, sign, cpparam, sendUniqueId);
            ULog.log("loading jsonResult: " + s);
            JSONObject jsonObject = new JSONObject(s);
            // getString throws JSONException when the reply has no token field, which leads to
            // code -1 below.
            String token = jsonObject.getString("token");
            TokenStore.saveToken(context, TextUtils.isEmpty(token) ? "" : token);
            // The token is kept only in TokenStore, and the JSON returned to the caller no longer
            // contains it.
            jsonObject.remove("token");
            jsonStr = jsonObject.toString();
        } catch (SdkException e) {
            jsonStr = "{\"code\":" + e.getCode() + ",\"msg\":\"" + e.getMessage() + "\"}";
        } catch (JSONException e) {
            // Code -1 marks a reply that could not be parsed or that had no token, as distinct
            // from codes carried by SdkException.
            jsonStr = "{\"code\":" + -1 + ",\"msg\":\"" + e.getMessage() + "\"}";
        }
        ULog.log("loadingResult: " + jsonStr);
        return jsonStr;
    }

    public String logout(Context context, String url,String appId, String appSecret, String sign){
        String jsonStr;
        try {
            ApiClient apiClient = new ApiClient();
            String s = apiClient.logout(context, url, appId, appSecret, sign);
            ULog.log("logout jsonResult: " + s);
            jsonStr = s;
        } catch (SdkException e) {
            jsonStr = "{\"code\":" + e.getCode() + ",\"msg\":\"" + e.getMessage() + "\"}";
        }
        ULog.log("logoutResult: " + jsonStr);
        return jsonStr;
    }

    public void modifyUserPwd(Context context, String userNumber, String oldPassword, String newPassword, String confirmPassword, OnModifyListener listener){
        // The outcome reaches listener through AccountClient and is not returned here.
        new AccountClient().modifyUserPwd(context, userNumber, oldPassword, newPassword, confirmPassword, listener);
    }

    public void login(Context context, String userNumber, String password, String countryCode, String lang, OnLoginListener onLoginListener){
        new AccountClient().login(context, userNumber, password, countryCode, lang, onLoginListener);
    }

    public void order(final Context context, final OrderEntity orderEntity, final OnOrderListener orderListener, final OnSecondConfirmListener onSecondConfirmListener) {
        if(orderEntity != null && !TextUtils.isEmpty(orderEntity.paymode)) {
            // The entity is saved through OrderEntity.setEntity first, because the order page and
            // the account and SMS tasks read it back through OrderEntity.getOrderEntity().
            OrderEntity.setEntity(orderEntity);
            OrderPage.show(context, OrderEntity.getOrderEntity());
            // "1" selects account payment, "2" selects SMS and "3" selects web authorization. Any
            // other non-empty paymode shows the order page but starts no flow.
            if("1".equals(orderEntity.paymode)){
                orderByAccount(context, orderEntity, orderListener);
            } else if ("2".equals(orderEntity.paymode)){
                // The second-confirm listener is set on SMSBroadcastReceiver before the SMS checks
                // and task run.
                SMSBroadcastReceiver.setListener(onSecondConfirmListener);
                orderBySms(context, orderEntity, orderListener);
            } else if ("3".equals(orderEntity.paymode)){
                orderByUrl(context, orderEntity.url, orderEntity.appId, orderEntity.appSecret, orderEntity.devId, orderEntity.payCode, orderListener);
            }
        }else if(orderEntity == null){
            Toast.makeText(context,"OrderEntity 不能为空",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(orderEntity.paymode)){
            Toast.makeText(context,"orderEntity.payChannel 不能为空",Toast.LENGTH_SHORT).show();
        }
    }

    private void orderByUrl(Context context,String Url, String appId, String appSecret, String sign, String paycode,OnOrderListener orderListener) {
        // context is cast to Activity, so this flow needs an Activity context or it throws
        // ClassCastException.
        WebAuthHelper authHelper = new WebAuthHelper((Activity)context);
        // The entity's devId is passed in the sign position, and results reach orderListener
        // through OrderCallback.
        authHelper.authorize(Url, appId, appSecret, sign, paycode, new OrderCallback(this,context,orderListener));
    }

    private void orderByAccount(Context context,final OrderEntity orderEntity, final OnOrderListener orderListener) {
        AccountOrderTask accountOrderTask = new AccountOrderTask(context, orderListener, true);
        // The task runs on the stored entity from OrderEntity.getOrderEntity(), not on the
        // orderEntity argument.
        accountOrderTask.execute(new Bundle[]{OrderEntity.getOrderEntity()});
    }

    private void orderBySms(Context context, final OrderEntity orderEntity, final OnOrderListener orderListener) {
        // Checks run in order and the first one that fails shows a toast and stops: network user,
        // SMS content, up number, then down number.
        if (!NetworkUtil.isTelecomUser(context)) {
            Toast.makeText(context, "非本网用户", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(orderEntity.smsContent)){
            Toast.makeText(context,"短信内容 不能为空",Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(orderEntity.smsUpCode)){
            Toast.makeText(context,"上行号码 不能为空",Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(orderEntity.smsDownCode)){
            Toast.makeText(context,"下行号码 不能为空",Toast.LENGTH_SHORT).show();
        }else {
            SmsOrderTask smsOrderTask = new SmsOrderTask(context, orderListener);
            smsOrderTask.execute(new Bundle[]{OrderEntity.getOrderEntity()});
        }
    }
}
