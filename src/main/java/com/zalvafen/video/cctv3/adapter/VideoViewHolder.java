/*
 * Caches one series video row's cover and title views, plus the SeriesVideoAdapter that created
 * it.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.TextView;

import com.zalvafen.video.cctv3.view.MyImageView;

/**
 * 视频View容器
 */
class VideoViewHolder {
	/**
	 * 图片
	 */
	MyImageView coverView;
	/**
	 * 标题
	 */
	TextView titleView;

	final SeriesVideoAdapter owner;

	VideoViewHolder(SeriesVideoAdapter owner) {
		this.owner = owner;
	}
}
