/*
 * Opens a recommended item: it builds an Intent with the item's contentId and, as "recommendid",
 * the clicked view's tag, then passes it to activity.loadDetail.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.view.View;

import com.zalvafen.video.cctv3.beans.VideoEntity.VidoeInfo.VideoBean;

/**
 * 推荐条目点击
 */
class VideoDetailRecommendClickListener implements com.zalvafen.video.cctv3.fragment.OnRecommendItemClickListener {
	
	final VideoDetailActivity activity;
	
	VideoDetailRecommendClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(View view, VideoBean item) {
		Intent intent = new Intent();
		intent.putExtra("contentId", item.getContentId());
		// The tag must be a String or null; any other type throws ClassCastException.
		intent.putExtra("recommendid", (String)view.getTag());
		activity.loadDetail(intent);
	}
	
}
