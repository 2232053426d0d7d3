package com.zalvafen.sdk_auth_ui.auth;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalvafen.sdk_auth_ui.OrderCallback;
import com.zalvafen.sdk_auth_ui.api.ApiClient;
import com.zalvafen.sdk_auth_ui.utils.SdkException;

/**
 * Orders through an authorisation address: the order's fields go to url with the SDK's token, and
 * the reply goes to the callback on the main thread.
 */
public class WebAuthHelper {
	private final Activity activity;

	public WebAuthHelper(Activity activity) {
		this.activity = activity;
	}

	public void authorize(final String url, final String appId, final String appSecret, final String sign,
			final String payCode, final OrderCallback callback) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return new ApiClient().fetchUrl(activity, url, appId, appSecret, sign, payCode, "web", null);
				} catch (SdkException e) {
					return "{\"code\":" + e.getCode() + ",\"msg\":\"" + e.getMessage() + "\"}";
				}
			}

			@Override
			protected void onPostExecute(String json) {
				callback.onResult(json);
			}
		}.execute();
	}
}
