package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.TextView;

import com.zalvafen.video.cctv3.asynctasks.AuthAsyncTask;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;

import java.util.List;

/**
 * An issue of a show: a tap asks for the permission to download it, then marks the label chosen so
 * that it cannot be asked for again.
 */
class DownloadShowAuthClickListener implements View.OnClickListener {
	final DownloadShowActivity activity;
	final List<VideoDetailItem> list;
	final int position;
	final TextView textView;
	final View view;

	DownloadShowAuthClickListener(DownloadShowActivity activity, List<VideoDetailItem> list, int position,
			TextView textView, View view) {
		this.activity = activity;
		this.list = list;
		this.position = position;
		this.textView = textView;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		VideoDetailItem item = list.get(position);
		AuthAsyncTask.DownloadAuthShowDialog(activity.context, item.getProductId(), item.getContentId(),
				item.getTitle(), true);
		textView.setBackgroundResource(R.drawable.btnelected);
		textView.setTextColor(activity.getResources().getColor(R.color.white));
		textView.setClickable(false);
		view.setClickable(false);
		textView.setEnabled(false);
	}
}
