/*
 * Holds a progress bar for a LivePagerTabAdapter row; the constructor sets owner only, leaving
 * adapter unset.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.ProgressBar;

/**
 * 进度条ViewHolder
 */
public class PagerProgressViewHolder {
	public ProgressBar progressBar;
	public LivePagerTabAdapter adapter;

	final LivePagerTabAdapter owner;

	public PagerProgressViewHolder(LivePagerTabAdapter owner) {
		this.owner = owner;
	}
}
