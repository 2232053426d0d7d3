package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.ApiException;

/**
 * Adds a content to the user's favourites: execute(type, contentId). The result is shown as a
 * toast, and a success is told to the CollectStateListener, if one is set.
 */
public class AddFavoriteTask extends AsyncTask<String, Void, String> {

	/** Told when the favourite has been added. */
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

	/** Returns null on success, else the message to show. */
	@Override
	protected String doInBackground(String... params) {
		try {
			JsonResponseParser.getInstance().parseCodeMessage(new ApiClient(context).addFavorite(context, params[0], params[1]));
			return null;
		} catch (ApiException e) {
			return e.getMessage();
		}
	}

	@Override
	protected void onPostExecute(String error) {
		Toast.makeText(context, error == null ? context.getString(R.string.favorite_added) : error,
				Toast.LENGTH_SHORT).show();
		if (error == null && listener != null) {
			listener.collectStateSucceed();
		}
	}
}
