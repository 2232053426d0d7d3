/*
 * Builds a play_video Bundle for one video, with content id, product id, title and category id,
 * and passes it to the owning adapter's callback.
 */
package com.zalvafen.video.cctv3.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalvafen.video.cctv3.beans.SeriesBean;

/**
 * 点击图片监听
 */
class VideoClickListener implements View.OnClickListener {
	final SeriesVideoAdapter owner;
	final SeriesBean.VideoBeans video;

	VideoClickListener(SeriesVideoAdapter owner, SeriesBean.VideoBeans video) {
		this.owner = owner;
		this.video = video;
	}

	@Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("contentId", video.getContentId());
        // getProductId is used when it holds text; a null or empty value falls back to
        // getProductid.
        bundle.putString("productId", (video.getProductId() == null || TextUtils.isEmpty(video.getProductId())) ? video.getProductid() : video.getProductId());
        bundle.putString("auth_action", "play_video");
        bundle.putString("title", video.getTitle());
        bundle.putString("cid", video.getCategoryId());
        owner.callback.onAdvertiseBundle(bundle);
    }
}
