/*
 * Supplies the series versions of the parts that DownloadEpisodesActivity leaves open. It returns
 * the TAG for tag, a DownloadTVHandler, a DownloadTVDataThread for loading, and DownloadTV start,
 * close and label listeners, each bound to this activity.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalvafen.video.cctv3.beans.VideoDetailItem;

import java.util.List;

/**
 * Picks the episodes of a series to download.
 */
public class DownloadTVActivity extends DownloadEpisodesActivity {
	static final String TAG = DownloadTVActivity.class.getSimpleName();

	@Override
	protected void initTag() {
		tag = TAG;
	}

	@Override
	Handler newHandler() {
		return new DownloadTVHandler(this);
	}

	@Override
	void startLoading() {
		new DownloadTVDataThread(this).start();
	}

	@Override
	View.OnClickListener startListener() {
		return new DownloadTVStartListener(this);
	}

	@Override
	View.OnClickListener closeListener() {
		return new DownloadTVCloseListener(this);
	}

	@Override
	View.OnClickListener labelListener(List<VideoDetailItem> list, int i, TextView label, View item) {
		return new DownloadTVAuthClickListener(this, list, i, label, item);
	}
}
