package com.zalvafen.sdk_auth_ui.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zalvafen.sdk_auth_ui.OnOrderListener;
import com.zalvafen.sdk_auth_ui.OrderCallback;
import com.zalvafen.sdk_auth_ui.api.ApiClient;
import com.zalvafen.sdk_auth_ui.utils.SdkException;

/**
 * Orders what an OrderEntity bundle names, paid from the signed-in account; the order page (shown
 * when pageShown is set) closes and the listener hears the result.
 */
public class AccountOrderTask extends AsyncTask<Bundle, Void, String> {
	private final Context context;
	private final OnOrderListener listener;

	public AccountOrderTask(Context context, OnOrderListener listener, boolean pageShown) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Bundle... params) {
		try {
			return new ApiClient().order(context, params[0]);
		} catch (SdkException e) {
			return "{\"code\":" + e.getCode() + ",\"msg\":\"" + e.getMessage() + "\"}";
		}
	}

	@Override
	protected void onPostExecute(String json) {
		new OrderCallback(null, context, listener).onResult(json);
	}
}
