package com.zalvafen.video.cctv3.adapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * Posts a comment or a reply; when the server takes it, the input closes and the comments load
 * again from the first page, else the server's message shows.
 */
class CommentSendTask extends AsyncTask<Bundle, Void, Bundle> {
	final AsyncAdapter adapter;

	CommentSendTask(AsyncAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected Bundle doInBackground(Bundle... params) {
		try {
			return adapter.parseResult(new ApiClient(adapter.context).addComment(adapter.context, params[0]));
		} catch (ApiException e) {
			Bundle result = new Bundle();
			result.putInt("code", -1);
			result.putString("msg", e.getMessage());
			return result;
		}
	}

	@Override
	protected void onPostExecute(Bundle result) {
		if (result.getInt("code") == 0) {
			adapter.commentEdit.setText("");
			adapter.handler.sendEmptyMessage(107);
			adapter.handler.sendEmptyMessage(108);
		} else {
			new MessageDialog(adapter.context).show(result.getString("msg"), Toast.LENGTH_SHORT);
		}
	}
}
