/*
 * Runs the one-key registration on a background thread. Each pass spends one retry, asks the API
 * client to log in, and on code 0 or 110 stores the user's id, token and nickname, broadcasts a
 * refresh, posts a message to the screen's handler and opens the success screen. The thread shares
 * isRegistering, retryCount, retryInterval and loginEntity with its activity and sleeps
 * retryInterval between passes. It exits at the top of a pass once the flag is cleared or the
 * count has dropped to zero.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.beans.ClientLoginEntity;
import com.zalvafen.video.cctv3.beans.ClientLoginEntity.ClientLoginItem;
import com.zalvafen.video.cctv3.util.ActivityStack;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

class AKeyRegisterThread extends Thread {

    final AKeyRegisterActivity activity;

    AKeyRegisterThread(AKeyRegisterActivity activity)	{
        super();
        this.activity = activity;
    }

    // polls the one-key login until it succeeds or the retries run out
    public void run()	{
        do	{
        // Checked only at the top of a pass, so after a success or the last failed try the thread
        // still sleeps one interval before it exits.
        if(!activity.isRegistering || activity.retryCount <= 0)
            break;
        Bundle bundle = new Bundle();
        // Decremented before the call, so a retryCount of 3 allows at most three login calls, and
        // a count of 0 or less on entry makes none.
        activity.retryCount--;
        try {
            String json = activity.apiClient.clientLogin(AKeyRegisterActivity.context);
            Logger.debug(activity.TAG, activity.TAG + " loading = " + json);			
			activity.loginEntity = JsonResponseParser.getInstance().parseObjectAllowingCode110(json, ClientLoginEntity.class);
			if (activity.loginEntity != null
					&& (activity.loginEntity.getCode() == 0 || activity.loginEntity.getCode() == 110)) {
				// 登陆成功 或登陆过，取BIND信息
				AppUtils.setLoginState(AKeyRegisterActivity.context, false);
				ClientLoginItem info = activity.loginEntity.getData();
				// Without a uid nothing is saved and no refresh is broadcast, yet the message, the
				// success screen and the flag change below still happen.
				if (info.getUid() != null) {
					// 登陆成功
					AppUtils.saveUserInfo(AKeyRegisterActivity.context, info.getUid(), info.getBind()
							+ "");
					AppUtils.saveToken(AKeyRegisterActivity.context, info.getToken());
					AppUtils.setLoginState(AKeyRegisterActivity.context, true);
					AppUtils.saveNickname(AKeyRegisterActivity.context, info.getNickName());
					Intent userRefresh = new Intent("com.user.refresh");
					AKeyRegisterActivity.context.sendBroadcast(userRefresh);
	
				}	
					// what 0 marks a finished registration for the handler; its text differs for
					// code 0 (new account) and code 110 (existing account).
					Message msg=new Message();
					msg.what = 0;
					if(activity.loginEntity.getCode()==0){
						msg.obj=AKeyRegisterActivity.context.getString(
								R.string.dialog_content_onekeyReg_ok);
					}else{
						msg.obj=AKeyRegisterActivity.context.getString(
								R.string.dialog_content_onekeyReg_already_exits);
					}
					AKeyRegisterActivity.handler.sendMessage(msg);

					Intent intent = new Intent(activity,
							OneKeyRegisterSuccessByPhoneNumberActivity.class);
					Bundle extras = new Bundle();

					extras.putString("nickName", activity.loginEntity.getData().getNickName());
					extras.putString("uid", activity.loginEntity.getData().getUid());
					extras.putInt("bind", activity.loginEntity.getData().getBind());
					extras.putInt("phoneStatus", activity.loginEntity.getData()
							.getPhoneStatus());
					extras.putString("mobile", activity.loginEntity.getData().getMobile());

					// ComeFromTag is copied onto the success screen's extras only when the
					// launching intent carries it.
					if (activity.getIntent().getExtras() != null
							&& activity.getIntent().getExtras()
									.containsKey("ComeFromTag")) {
						extras.putString(
								"ComeFromTag",
								activity.getIntent().getExtras()
										.getString("ComeFromTag"));
					}
					intent.putExtras(extras);
					activity.startActivity(intent);
					// Clearing the flag keeps the failure message below from firing and ends the
					// loop on the next pass.
					activity.isRegistering = false;
					// Screens are finished, and the wait dialog closed, on the main thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (AKeyRegisterActivity.progressDialog != null) {
								AKeyRegisterActivity.progressDialog.dismiss();
							}
							ActivityStack.getInstance().finishActivity(UserCenterNewActivity.class);
						}
					});

				}
			

			} catch (ApiException e) {
				bundle = new Bundle();
				bundle.putString("msg",e.getMessage());
				bundle.putInt("statuscode", e.getStatusCode());
			} 
		 
        Logger.debug(activity.TAG, "login = " + AppUtils.getLoginState(AKeyRegisterActivity.context));
        // fires when the last try has not succeeded.
        if(activity.isRegistering && activity.retryCount == 0)	{
        	Message msg = new Message();
        	msg.obj=AKeyRegisterActivity.context.getString(R.string.dialog_content_onekeyReg_error);
        	// what 1 marks the failure text, sent only when the final try ends with the flag still
        	// set.
        	msg.what = 1;
        	AKeyRegisterActivity.handler.sendMessage(msg);
        }
        
        try	{
            // An interruption is only printed; the loop carries on to its next check.
            Thread.sleep(activity.retryInterval);
        }
        catch(InterruptedException e)	{
            e.printStackTrace();
        }	
        }
        while(true);
    }
}
