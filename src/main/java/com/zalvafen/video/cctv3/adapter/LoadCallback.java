/*
 * Carries a progress bar and the target AsyncAdapter to a content load task.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.ProgressBar;

public class LoadCallback {

	final AsyncAdapter adapter;

	/**
	 * 加载提示
	 */
	public ProgressBar progressBar;

	public AsyncAdapter targetAdapter;

	public LoadCallback(AsyncAdapter adapter) {
		this.adapter = adapter;
	}
}
