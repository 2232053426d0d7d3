/*
 * Runs one download in two stages: doInBackground asks the server for the media address and fills
 * the caller's Bundle, then onPostExecute either reports the failure or records the download and
 * starts a DownloadThread with this task as its listener. Every listener callback goes through
 * changed(), which writes the DownloadInfo to DownloadDao2 under the contentId stored during
 * doInBackground and refreshes the download screen when it is the current activity.
 */
package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.BaseActivity;
import com.zalvafen.video.cctv3.DownloadActivity;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.c.DownloadInfo;
import com.zalvafen.video.cctv3.c.DownloadListener;
import com.zalvafen.video.cctv3.c.DownloadThread;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.db.DownloadDao2;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Downloads a programme the user may download: gets its media address for the Bundle's contentId
 * and ptype from the server, then fetches the file into the download folder, keeping its progress
 * and status in DownloadDao2 and showing them on the download screen when it is in front.
 */
public class GetDownloadInfoTask extends AsyncTask<Bundle, Void, Bundle> implements DownloadListener {
	private static final String TAG = GetDownloadInfoTask.class.getSimpleName();
	private final Context context;
	private String contentId;

	public GetDownloadInfoTask(Context context) {
		this.context = context;
	}

	/** Adds the media's url, title and productId to the Bundle, or the failure's msg. */
	@Override
	protected Bundle doInBackground(Bundle... params) {
		Bundle b = params[0];
		// Kept in a field because the listener callbacks get no Bundle, yet need this key for
		// DownloadDao2.update.
		contentId = b.getString("contentId");
		try {
			String json = new ApiClient(context).getDownloadInfo(context, contentId, b.getString("ptype"));
			JsonResponseParser.getInstance().parseCodeResult(json);
			JSONObject info = new JSONObject(json).getJSONObject("info");
			// getString throws JSONException when url is missing, so such a reply ends with a msg
			// instead, while title and productId fall back to empty strings.
			b.putString("url", info.getString("url"));
			b.putString("title", info.optString("title"));
			b.putString("productId", info.optString("productId"));
		} catch (ApiException e) {
			b.putString("msg", e.getMessage());
		} catch (JSONException e) {
			b.putString("msg", e.getMessage());
		}
		return b;
	}

	@Override
	protected void onPostExecute(Bundle b) {
		// An empty url covers both caught failures, since url is put only after the reply was
		// read.
		if (TextUtils.isEmpty(b.getString("url"))) {
			Logger.e(TAG, "no download info: " + b.getString("msg"));
			new MessageDialog(context).showMessage(context.getString(R.string.download_failed, b.getString("msg")));
			return;
		}
		DownloadInfo info = new DownloadInfo(context, b.getString("url"));
		File dir = new File(AppUtils.getDownloadDir(context));
		dir.mkdirs();
		// Keeps only the file name of the path DownloadInfo holds and places it in the download
		// folder, so x/y/show.mp4 becomes the download folder's show.mp4.
		info.filePath = new File(dir, new File(info.filePath).getName()).getPath();
		DownloadDao2.save(context, b, info);
		new DownloadThread(info, this).start();
		new MessageDialog(context).showMessage(context.getString(R.string.download_started, b.getString("title")));
	}

	@Override
	public void preDownload(DownloadInfo info) {
		changed(info);
	}

	@Override
	public void updateProcess(DownloadInfo info) {
		changed(info);
	}

	@Override
	public void finishDownload(DownloadInfo info) {
		// The status is set before changed() so the stored record ends as done or stopped; the
		// error's message is not stored.
		info.status = DownloadInfo.STATUS_DONE;
		changed(info);
	}

	@Override
	public void errorDownload(DownloadInfo info, ApiException e) {
		info.status = DownloadInfo.STATUS_STOPPED;
		changed(info);
	}

	private void changed(DownloadInfo info) {
		DownloadDao2.update(context, contentId, info);
		if (BaseActivity.currentActivity instanceof DownloadActivity) {
			((DownloadActivity) BaseActivity.currentActivity).refresh();
		}
	}
}
