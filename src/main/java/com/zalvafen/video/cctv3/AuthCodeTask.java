package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * Has the server send a check code to the phone number or mail address given, and tells the
 * result in a toast; once the code is sent, runs onSent when there is one.
 */
class AuthCodeTask extends AsyncTask<String, Void, String> {
	final Context context;
	final Runnable onSent;
	boolean sent;

	AuthCodeTask(Context context, Runnable onSent) {
		this.context = context;
		this.onSent = onSent;
	}

	@Override
	protected String doInBackground(String... unames) {
		try {
			JsonResponseParser.getInstance().parseCodeMessage(new ApiClient(context).sendAuthCode(context, unames[0]));
			sent = true;
			return context.getString(R.string.authcode_sent);
		} catch (ApiException e) {
			return e.getMessage();
		}
	}

	@Override
	protected void onPostExecute(String msg) {
		new MessageDialog(context).show(msg, Toast.LENGTH_SHORT);
		if (sent && onSent != null) {
			onSent.run();
		}
	}
}
