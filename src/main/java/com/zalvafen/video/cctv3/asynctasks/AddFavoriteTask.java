package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a content to the user's favourites: execute(type, contentId). The listener set with
 * setCollectStateListener hears of the success.
 */
public class AddFavoriteTask extends AsyncTask<String, Void, Map<String, String>> {

	/** Told when the content has been added. */
	public interface CollectStateListener {
		void collectStateSucceed();
	}

	private final Context context;
	private CollectStateListener listener;

	public AddFavoriteTask(Context context) {
		this.context = context;
	}

	public AddFavoriteTask setCollectStateListener(CollectStateListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected Map<String, String> doInBackground(String... params) {
		try {
			return JsonResponseParser.getInstance().parseCodeMessage(
					new ApiClient(context).addFavorite(context, params[0], params[1]));
		} catch (ApiException e) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("code", String.valueOf(e.getCode()));
			map.put("msg", e.getMessage());
			return map;
		}
	}

	/** A toast of the result; on success the listener is told. */
	@Override
	protected void onPostExecute(Map<String, String> result) {
		if ("0".equals(result.get("code"))) {
			new MessageDialog(context).show(context.getString(R.string.favorite_add_success), Toast.LENGTH_SHORT);
			if (listener != null) {
				listener.collectStateSucceed();
			}
		} else {
			new MessageDialog(context).show(result.get("msg"), Toast.LENGTH_SHORT);
		}
	}
}
