/*
 * Pairs a progress bar with the target VideoDetailPagerTabAdapter, the pager's counterpart of
 * LoadCallback.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.ProgressBar;

public class TabProgressHolder {

	final VideoDetailPagerTabAdapter adapter;

	public ProgressBar progressBar;

	public VideoDetailPagerTabAdapter targetAdapter;

	public TabProgressHolder(VideoDetailPagerTabAdapter adapter) {
		this.adapter = adapter;
	}
}
