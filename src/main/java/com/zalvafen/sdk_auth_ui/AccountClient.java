package com.zalvafen.sdk_auth_ui;

import android.content.Context;
import android.os.AsyncTask;

import com.zalvafen.sdk_auth_ui.api.ApiClient;
import com.zalvafen.sdk_auth_ui.utils.SdkException;
import com.zalvafen.sdk_auth_ui.utils.TokenStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account calls: sign-in, which keeps the token given, and password change. Each runs in the
 * background and tells its listener on the main thread.
 */
public class AccountClient {

	public void login(final Context context, final String userNumber, final String password,
			final String countryCode, final String lang, final OnLoginListener listener) {
		new AsyncTask<Void, Void, SdkException>() {
			String json;

			@Override
			protected SdkException doInBackground(Void... params) {
				try {
					json = new ApiClient().login(context, userNumber, password, countryCode, lang);
					TokenStore.saveToken(context, new JSONObject(json).getString("token"));
					return null;
				} catch (SdkException e) {
					return e;
				} catch (JSONException e) {
					return SdkException.of(json);
				}
			}

			@Override
			protected void onPostExecute(SdkException e) {
				if (e == null) {
					listener.onLoginSuccess(json);
				} else {
					listener.onLoginFailed(e.getCode(), e.getMessage());
				}
			}
		}.execute();
	}

	public void modifyUserPwd(final Context context, final String userNumber, final String oldPassword,
			final String newPassword, final String confirmPassword, final OnModifyListener listener) {
		new AsyncTask<Void, Void, SdkException>() {
			String json;

			@Override
			protected SdkException doInBackground(Void... params) {
				try {
					json = new ApiClient().modifyUserPwd(context, userNumber, oldPassword, newPassword, confirmPassword);
					return new JSONObject(json).optInt("code", -1) == 0 ? null : SdkException.of(json);
				} catch (SdkException e) {
					return e;
				} catch (JSONException e) {
					return SdkException.of(json);
				}
			}

			@Override
			protected void onPostExecute(SdkException e) {
				if (e == null) {
					listener.onModifySuccess(json);
				} else {
					listener.onModifyFailed(e.getCode(), e.getMessage());
				}
			}
		}.execute();
	}
}
