/*
 * Action buttons for ZiXunDetailActivity, each reading detailEntity at click time. Play sends a
 * bundle with product id, content id, title and auth_action play_video to PlayAuth. Download
 * passes the same ids and title to DownloadAuthShowDialog, and favorite runs AddFavoriteTask with
 * "1" and the content id.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;

import com.zalvafen.video.cctv3.asynctasks.AddFavoriteTask;
import com.zalvafen.video.cctv3.asynctasks.AuthAsyncTask;
import com.zalvafen.video.cctv3.view.ActionButtonListener;
import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * 资讯详情页的操作按钮：播放、下载、收藏
 */
class ZiXunDetailButtonListener implements ActionButtonListener {
	private final ZiXunDetailActivity activity;

	ZiXunDetailButtonListener(ZiXunDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageClick(View v) {
		MessageDialog dia = new MessageDialog(activity.context);
		dia.showMessage("sdfsdfsdfsdsdfsdsdf");
	}

	@Override
	public void onPlayClick(View v) {
		Bundle fArgs = new Bundle();
		// detailEntity must already be set before play, download or favorite is tapped, since each
		// handler dereferences it.
		fArgs.putString("productId", activity.detailEntity.getProductId());
		fArgs.putString("contentId", activity.detailEntity.getContentId());
		fArgs.putString("title", activity.detailEntity.getTitle());
		fArgs.putString("auth_action", "play_video");
		AuthAsyncTask.PlayAuth(activity, fArgs);
	}

	@Override
	public void onDownloadClick(View v) {
		AuthAsyncTask.DownloadAuthShowDialog(activity.context,
				activity.detailEntity.getProductId(),
				activity.detailEntity.getContentId(),
				activity.detailEntity.getTitle(), true);
	}

	@Override
	public void onFavoriteClick(View v) {
		new AddFavoriteTask(activity.context).execute("1", activity.detailEntity.getContentId());
	}
}
