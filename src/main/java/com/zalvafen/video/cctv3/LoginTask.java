/*
 * Runs sign-in, with an optional registration before it, on a background thread while a loading
 * dialog shows, then applies the outcome on the main thread. doInBackground turns any ApiException
 * into a bundle that holds only "msg". onPostExecute uses the "token" key to tell success from
 * failure. On success it stores the account, tells listeners to refresh and closes the activity;
 * on failure it shows the message in an error dialog.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * Signs in with execute(uname, upass), or registers first with execute(uname, upass, code). On
 * success the user, the token and the login state are kept and the screen closes.
 */
class LoginTask extends AsyncTask<String, Void, Bundle> {
	final LoginAndRegisterActivity activity;
	LoadingDialog loadingDialog;

	LoginTask(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		loadingDialog = LoadingDialog.show(activity, "", activity.getString(R.string.loading_data), false);
	}

	/** The login fields, or "msg" alone when a call failed. */
	@Override
	protected Bundle doInBackground(String... params) {
		ApiClient client = new ApiClient(activity);
		try {
			// A third parameter means registration: register(uname, upass, code) runs first, and
			// if it throws, the login is skipped and its error is reported instead.
			if (params.length > 2) {
				JsonResponseParser.getInstance().parseBindResult(client.register(activity, params[0], params[1], params[2]));
			}
			return JsonResponseParser.getInstance().parseLoginResult(client.login(activity, params[0], params[1]));
		} catch (ApiException e) {
			// A failure bundle never has a "token" key, so onPostExecute treats it as an error.
			Bundle failed = new Bundle();
			failed.putString("msg", e.getMessage());
			return failed;
		}
	}

	@Override
	protected void onPostExecute(Bundle result) {
		loadingDialog.dismiss();
		if (!result.containsKey("token")) {
			new MessageDialog(activity).show(activity.getString(R.string.dialog_title_error), result.getString("msg"),
					activity.getString(R.string.ok), null);
			return;
		}
		// The user fields, token and login flag are all saved before the broadcast, so any refresh
		// it starts sees the new state.
		AppUtils.saveUserInfo(activity, result.getString("uid"), result.getString("bind"));
		AppUtils.saveToken(activity, result.getString("token"));
		AppUtils.setLoginState(activity, true);
		activity.sendBroadcast(new Intent(UserCenterNewActivity.ACTION_USER_REFRESH));
		new MessageDialog(activity).show(activity.getString(R.string.login_success), Toast.LENGTH_SHORT);
		activity.finish();
	}
}
