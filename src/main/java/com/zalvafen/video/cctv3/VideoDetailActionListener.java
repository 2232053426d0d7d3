/*
 * Forwards the share, favorite, like and comment buttons to VideoDetailActivity's share(),
 * favorite(), like() and openWebComment(); the clicked View is not used.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.view.ActionButtonListener;

/**
 * 操作栏按钮点击事件
 */
class VideoDetailActionListener implements ActionButtonListener {
	
	final VideoDetailActivity activity;
	
	VideoDetailActionListener(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShareClick(View view) {
		activity.share();
	}
	
	@Override
	public void onFavoriteClick(View view) {
		activity.favorite();
	}
	
	@Override
	public void onLikeClick(View view) {
		activity.like();
	}
	
	@Override
	public void onCommentClick(View view) {
		activity.openWebComment();
	}
	
};
