package com.zalvafen.video.cctv3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;
import com.zalvafen.video.cctv3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the episodes, or issues, of a programme to download. The detail screen starts it with the
 * programme as the Gson JSON of a VideoDetailItem in the extra "videoDetail"; a tapped item goes
 * through the download permission check, and the start button opens the download manager. A
 * subclass gives the helpers of its kind.
 */
abstract class DownloadEpisodesActivity extends BaseActivity {
	Context context;
	Handler handler;
	Dialog progressDialog;
	VideoDetailItem videoDetail;
	List<VideoDetailItem> videoList = new ArrayList<VideoDetailItem>();
	private LinearLayout listLayout;

	/** The handler that shows the list once loaded. */
	abstract Handler newHandler();

	/** Starts loading the list. */
	abstract void startLoading();

	abstract View.OnClickListener startListener();

	abstract View.OnClickListener closeListener();

	/** What a tap on item i of list does. */
	abstract View.OnClickListener labelListener(List<VideoDetailItem> list, int i, TextView label, View item);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_episodes_activity);
		context = this;
		handler = newHandler();
		videoDetail = new Gson().fromJson(getIntent().getStringExtra("videoDetail"), VideoDetailItem.class);
		if (videoDetail != null) {
			((TextView) findViewById(R.id.download_episodes_title)).setText(videoDetail.getTitle());
		}
		listLayout = (LinearLayout) findViewById(R.id.download_episode_list);
		findViewById(R.id.download_start).setOnClickListener(startListener());
		findViewById(R.id.download_close).setOnClickListener(closeListener());
		progressDialog = LoadingDialog.show(this, null, null, true);
		startLoading();
	}

	/** One label per item, its number, each downloading its item when tapped. */
	void showVideoList(List<VideoDetailItem> list) {
		listLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View item = getLayoutInflater().inflate(R.layout.download_episode_item, listLayout, false);
			TextView label = (TextView) item.findViewById(R.id.download_episode_label);
			label.setText(list.get(i).getShowNum());
			label.setOnClickListener(labelListener(list, i, label, item));
			listLayout.addView(item);
		}
	}
}
