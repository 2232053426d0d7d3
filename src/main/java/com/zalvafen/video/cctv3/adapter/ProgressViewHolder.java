package com.zalvafen.video.cctv3.adapter;

import android.widget.ProgressBar;

/**
 * Progress bar holder for LiveInteractScheduleTabAdapter; the owner is set once by the
 * constructor.
 */
public class ProgressViewHolder {
	public ProgressBar progressBar;
	public LiveInteractScheduleTabAdapter adapter;

	final LiveInteractScheduleTabAdapter owner;
	public ProgressViewHolder(LiveInteractScheduleTabAdapter owner) {
		this.owner = owner;
	}
}
