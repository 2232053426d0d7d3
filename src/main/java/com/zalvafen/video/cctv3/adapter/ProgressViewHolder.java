package com.zalvafen.video.cctv3.adapter;

import android.widget.ProgressBar;

/**
 * Progress bar holder for LivePagerTabAdapter; the owner is set once by the
 * constructor.
 */
public class ProgressViewHolder {
	public ProgressBar progressBar;
	public LivePagerTabAdapter adapter;

	final LivePagerTabAdapter owner;
	public ProgressViewHolder(LivePagerTabAdapter owner) {
		this.owner = owner;
	}
}
