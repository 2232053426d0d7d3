/*
 * Fetches the user's nickname in the background and shows it in UserCenterNewActivity's
 * nicknameView. fetchNickname returns the raw response, or an empty string when the request
 * throws. onNicknameLoaded, reached from onPostExecute, parses it on the UI thread. It shows
 * either the default nickname or the prefixed nickname, and saves the value through AppUtils. A
 * parse ApiException falls back to the default nickname without saving.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.Map;

/**
 * 取昵称
 */
class NicknameLoadTask extends AsyncTask<Void, Void, String> {
	
	final UserCenterNewActivity activity;
	
	NicknameLoadTask(UserCenterNewActivity activity) {
		this.activity = activity;
	}
	
	protected String fetchNickname(Void...params) {
		ApiClient apiClient = new ApiClient(UserCenterNewActivity.context);
		// After a failed request this empty string reaches onNicknameLoaded and goes through the
		// same parse.
		String result = "";
		try {
			result = apiClient.getNickname(UserCenterNewActivity.context);
		} catch (ApiException exception) {
			Logger.error(activity.TAG, "getNickname error : " + exception.getMessage());
		}
		return result;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return fetchNickname(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		onNicknameLoaded(result);
	}
	
	protected void onNicknameLoaded(String result) {
		super.onPostExecute(result);
		
		Logger.debug(activity.TAG, "nickname result: " + result);
		try {
			Map<?, ?> data = JsonResponseParser.getInstance().parseNicknameResult(result);
			String nickname = (String) data.get("nickname");
			// A nickname made only of spaces counts as empty and shows the default, yet the
			// untrimmed value is still saved below.
			if (TextUtils.isEmpty(nickname.trim())) {
				activity.nicknameView.setText(AppUtils.getDefaultNickname(UserCenterNewActivity.context));
			} else {
				// The nickname is shown after the user_center_nickname prefix string.
				activity.nicknameView.setText(UserCenterNewActivity.context.getString(R.string.user_center_nickname) + nickname);
			}
			AppUtils.saveNickname(UserCenterNewActivity.context, nickname);
		} catch (ApiException exception) {
			Logger.error(activity.TAG, "getNickname error : " + exception.getMessage());
			activity.nicknameView.setText(AppUtils.getDefaultNickname(UserCenterNewActivity.context));
		}
	}
}
