package com.zalvafen.video.cctv3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;
import com.zalvafen.video.cctv3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the issues of a show to download. The detail screen starts it with the show as the
 * Gson JSON of a VideoDetailItem in the extra "videoDetail"; a tapped issue goes through the
 * download permission check, and the start button opens the download manager.
 */
public class DownloadShowActivity extends BaseActivity {
	static final String TAG = DownloadShowActivity.class.getSimpleName();
	Context context;
	DownloadShowHandler handler;
	Dialog progressDialog;
	VideoDetailItem videoDetail;
	List<VideoDetailItem> videoList = new ArrayList<VideoDetailItem>();
	private LinearLayout listLayout;

	@Override
	protected void initTag() {
		tag = TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_episodes_activity);
		context = this;
		handler = new DownloadShowHandler(this);
		videoDetail = new Gson().fromJson(getIntent().getStringExtra("videoDetail"), VideoDetailItem.class);
		if (videoDetail != null) {
			((TextView) findViewById(R.id.download_episodes_title)).setText(videoDetail.getTitle());
		}
		listLayout = (LinearLayout) findViewById(R.id.download_episode_list);
		findViewById(R.id.download_start).setOnClickListener(new DownloadShowStartListener(this));
		findViewById(R.id.download_close).setOnClickListener(new DownloadShowCloseListener(this));
		progressDialog = LoadingDialog.show(this, null, null, true);
		new DownloadShowDataThread(this).start();
	}

	/** One label per issue, its number, each downloading its issue when tapped. */
	void showVideoList(List<VideoDetailItem> list) {
		listLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View item = getLayoutInflater().inflate(R.layout.download_episode_item, listLayout, false);
			TextView label = (TextView) item.findViewById(R.id.download_episode_label);
			label.setText(list.get(i).getShowNum());
			label.setOnClickListener(new DownloadShowAuthClickListener(this, list, i, label, item));
			listLayout.addView(item);
		}
	}
}
