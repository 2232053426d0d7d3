package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draws once in a lottery (Bundle activityID, type). The handler hears 105 with the draw's
 * message ("no data return" when the server said nothing), or 104 with the reason it failed.
 */
public class GetLotteryResultTask extends AsyncTask<Bundle, Void, Message> {
	private final Context context;
	private final Handler handler;

	public GetLotteryResultTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected Message doInBackground(Bundle... params) {
		Message msg = handler.obtainMessage(104);
		String text;
		try {
			String json = new ApiClient(context).getLotteryResult(context, params[0]);
			if (TextUtils.isEmpty(json)) {
				msg.what = 105;
				text = "no data return";
			} else {
				JSONObject reply = new JSONObject(json);
				msg.what = reply.optInt("code") == 0 ? 105 : 104;
				text = reply.optString("msg");
			}
		} catch (ApiException e) {
			text = e.getMessage();
		} catch (JSONException e) {
			text = e.getMessage();
		}
		msg.getData().putString("msg", text);
		return msg;
	}

	@Override
	protected void onPostExecute(Message msg) {
		handler.sendMessage(msg);
	}
}
