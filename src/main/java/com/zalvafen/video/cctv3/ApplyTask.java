/*
 * Submits an apply request for ApplyActivity's product on a background thread while a
 * LoadingDialog is shown. onPreExecute shows the dialog, and doInBackground hands off to
 * submitApply, which reads the activity's fields and returns a Bundle holding code and msg.
 * onPostExecute hands that Bundle to onApplyResult, which dismisses the dialog and reports success
 * or failure. The activity's address, remark, productId, token and related fields must be set
 * before execute, since the worker thread reads them.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyTask extends AsyncTask<Void, Void, Bundle> {
	
	final ApplyActivity activity;
	LoadingDialog progressDialog;
	
	public ApplyTask(ApplyActivity activity, Context context) {
		this.activity = activity;
		progressDialog = LoadingDialog.create(context);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}
	
	/**
	 * Background work. The address and the remark are packed into one JSON string for the
	 * extension argument, as area and special. On ApiException or JSONException the bundle comes
	 * back with code -1.
	 */
	protected Bundle submitApply(Void... params) {
		Bundle data = new Bundle();
		data.putInt("code", -1);
		data.putString("msg", "");
		try {
			ApiClient client = new ApiClient(activity.context);
			JsonObject subCtypeExt = new JsonObject();
			subCtypeExt.addProperty("area", activity.address);
			subCtypeExt.addProperty("special", activity.remark);
			String result = client.submitApply(activity.context, activity.productId, null,
					activity.orderType, null, null, subCtypeExt.toString(), null,
					null, activity.appId, activity.channel,
					AppUtils.getDeviceId(activity.context), activity.token);
			// getInt and getString throw JSONException when either key is missing; both run before
			// the puts, so the bundle then keeps code -1 and an empty msg.
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("code");
			String msg = jsonObject.getString("msg");
			data.putInt("code", code);
			data.putString("msg", msg);
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	protected void onApplyResult(Bundle data) {
		super.onPostExecute(data);
		
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		// Only code 0 counts as success. A failed request brings the -1 default into the else
		// branch, where the failure text gets the empty msg appended.
		if (data != null && data.getInt("code") == 0) {
			new MessageDialog(activity.context).show(activity.context.getString(R.string.apply_apply_succeed), Toast.LENGTH_SHORT);
			activity.onApplySuccess();
		} else {
			Logger.error(activity.TAG, "报名失败 code=" + data.getInt("code") + ",msg=" + data.getString("msg"));
			new MessageDialog(activity.context).show(activity.context.getString(R.string.apply_apply_fail) + data.getString("msg"), Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	protected Bundle doInBackground(Void... params) {
		return submitApply(params);
	}
	
	@Override
	protected void onPostExecute(Bundle data) {
		onApplyResult(data);
	}
}
