/*
 * After a favorite is added, switches the favorite button to the selected icon and the
 * kv_bottom_red text color.
 */
package com.zalvafen.video.cctv3;

import android.graphics.drawable.Drawable;

import com.zalvafen.video.cctv3.asynctasks.AddFavoriteTask;

/**
 * 收藏成功后刷新收藏按钮的图标和文字颜色
 */
class FavoriteStateListener implements AddFavoriteTask.CollectStateListener {
	private final VideoDetailNewActivity activity;

	FavoriteStateListener(VideoDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void collectStateSucceed() {
		Drawable favorite = activity.getResources().getDrawable(R.drawable.live_favour_tab_selected);
		// setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
		// minimum size first. Without bounds, the icon would be drawn at zero size.
		favorite.setBounds(0, 0, favorite.getMinimumWidth(), favorite.getMinimumHeight());
		activity.favoriteButton.setCompoundDrawables(null, favorite, null, null);
		activity.favoriteButton.setTextColor(activity.getResources().getColor(R.color.kv_bottom_red));
	}
}
