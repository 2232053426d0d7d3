/*
 * Runs sign-in and password change as background tasks. Each builds a Call whose call() makes the
 * HTTP request; doInBackground turns a nonzero or unreadable reply into an SdkException, and
 * onPostExecute reports to the listener on the main thread. Sign-in also stores the reply's token,
 * so later ApiClient posts carry it.
 */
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

	/** A call in the background: a reply with code 0 succeeds, any other fails with its code. */
	private abstract static class Call extends AsyncTask<Void, Void, SdkException> {
		/**
		 * Both are set in doInBackground and read in onPostExecute, which runs after it, so the
		 * listener gets the raw reply text.
		 */
		String json;
		JSONObject reply;

		abstract String call() throws SdkException;

		@Override
		protected SdkException doInBackground(Void... params) {
			try {
				json = call();
				reply = new JSONObject(json);
				// A reply without a code reads as -1 and so fails. For example {"code":0} returns
				// null, which means success, while {"code":3,"msg":"x"} returns an exception with
				// code 3 and message x.
				return reply.optInt("code", -1) == 0 ? null : SdkException.of(json);
			} catch (SdkException e) {
				return e;
			} catch (JSONException e) {
				// Text that is not a JSON object goes to SdkException.of, which gives code -1 with
				// the text as its message.
				return SdkException.of(json);
			}
		}
	}

	public void login(final Context context, final String userNumber, final String password,
			final String countryCode, final String lang, final OnLoginListener listener) {
		new Call() {
			@Override
			String call() throws SdkException {
				return new ApiClient().login(context, userNumber, password, countryCode, lang);
			}

			@Override
			protected void onPostExecute(SdkException e) {
				if (e == null) {
					TokenStore.saveToken(context, reply.optString("token"));
					listener.onLoginSuccess(json);
				} else {
					listener.onLoginFailed(e.getCode(), e.getMessage());
				}
			}
		}.execute();
	}

	public void modifyUserPwd(final Context context, final String userNumber, final String oldPassword,
			final String newPassword, final String confirmPassword, final OnModifyListener listener) {
		new Call() {
			@Override
			String call() throws SdkException {
				return new ApiClient().modifyUserPwd(context, userNumber, oldPassword, newPassword, confirmPassword);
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
