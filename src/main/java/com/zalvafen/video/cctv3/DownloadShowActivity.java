/*
 * Fills the hooks of DownloadEpisodesActivity for shows. The base onCreate takes the handler
 * first, then starts the loader thread once its progress dialog is up. The start, close and item
 * listeners are the show-specific classes, each built on this activity.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalvafen.video.cctv3.beans.VideoDetailItem;

import java.util.List;

/**
 * Picks the issues of a show to download.
 */
public class DownloadShowActivity extends DownloadEpisodesActivity {
	static final String TAG = DownloadShowActivity.class.getSimpleName();

	@Override
	protected void initTag() {
		tag = TAG;
	}

	@Override
	Handler newHandler() {
		return new DownloadShowHandler(this);
	}

	@Override
	void startLoading() {
		new DownloadShowDataThread(this).start();
	}

	@Override
	View.OnClickListener startListener() {
		return new DownloadShowStartListener(this);
	}

	@Override
	View.OnClickListener closeListener() {
		return new DownloadShowCloseListener(this);
	}

	@Override
	View.OnClickListener labelListener(List<VideoDetailItem> list, int i, TextView label, View item) {
		// Each label gets its own listener holding the list, its index, the label and the row
		// view.
		return new DownloadShowAuthClickListener(this, list, i, label, item);
	}
}
