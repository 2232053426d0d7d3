package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.VideoDetailNewActivity;
import com.zalvafen.video.cctv3.VideoPlayerLandActivity;
import com.zalvafen.video.cctv3.VideoPlayerPortAndLandActivity;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.db.DownloadDao2;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the media address of an authorised programme and plays it: in the detail screen's player
 * when the detail screen asked, else in a full-screen player (landscape only for a live, ptype
 * "3"). The server gives the address only to a user who may play the programme; a refusal is shown.
 */
public class GetVideoInfoAsyncTask extends AsyncTask<Bundle, Void, Bundle> {
	private final Context context;
	private String freeliveId;
	private String freePid;

	public GetVideoInfoAsyncTask(Context context) {
		this.context = context;
	}

	public GetVideoInfoAsyncTask(Context context, String freeliveId, String freePid) {
		this.context = context;
		this.freeliveId = freeliveId;
		this.freePid = freePid;
	}

	/**
	 * Puts the reply's code and msg, and on success the item played (a series' episode), its url,
	 * length and title, into the bundle. A finished download is played from its file; without
	 * network it is played with no reply, as its permission was granted when it was downloaded.
	 */
	@Override
	protected Bundle doInBackground(Bundle... params) {
		Bundle b = params[0];
		String file = DownloadDao2.downloadedFile(context, b.getString("contentId"));
		if (file != null && !AppUtils.isNetworkAvailable(context)) {
			b.putInt("code", 0);
			b.putString("url", file);
			return b;
		}
		String productId = TextUtils.isEmpty(b.getString("productId")) ? freePid : b.getString("productId");
		try {
			JSONObject reply = new JSONObject(new ApiClient(context).getPlayInfo(context, b.getString("contentId"),
					productId, b.getString("ptype"), freeliveId));
			b.putInt("code", reply.optInt("code"));
			b.putString("msg", reply.optString("msg"));
			JSONObject info = reply.optJSONObject("info");
			if (info != null) {
				b.putString("contentId", info.optString("contentId", b.getString("contentId")));
				b.putString("url", info.optString("url"));
				b.putInt("length", info.optInt("length"));
				b.putString("title", info.optString("title", b.getString("title")));
			}
		} catch (ApiException e) {
			b.putInt("code", e.getCode() == 0 ? -1 : e.getCode());
			b.putString("msg", e.getMessage());
		} catch (JSONException e) {
			b.putInt("code", -1);
			b.putString("msg", e.getMessage());
		}
		file = DownloadDao2.downloadedFile(context, b.getString("contentId"));
		if (b.getInt("code") == 0 && file != null) {
			b.putString("url", file);
		}
		return b;
	}

	@Override
	protected void onPostExecute(Bundle b) {
		if (b.getInt("code") != 0 || TextUtils.isEmpty(b.getString("url"))) {
			new MessageDialog(context).show(context.getString(R.string.dialog_title_error),
					b.getString("msg") + "(" + b.getInt("code") + ")", null, null);
			return;
		}
		Intent intent = new Intent().putExtras(b);
		if (context instanceof VideoDetailNewActivity) {
			((VideoDetailNewActivity) context).playWithIntent(intent);
		} else {
			intent.setClass(context, "3".equals(b.getString("ptype")) ? VideoPlayerLandActivity.class
					: VideoPlayerPortAndLandActivity.class);
			context.startActivity(intent);
		}
	}
}
