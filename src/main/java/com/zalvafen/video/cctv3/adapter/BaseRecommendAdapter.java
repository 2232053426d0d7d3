package com.zalvafen.video.cctv3.adapter;

import android.content.res.Resources;
import android.widget.BaseAdapter;

/**
 * An adapter of covers shown three in a row: a cover takes a third of the screen's width, in the
 * 3:4 shape of a poster.
 */
public abstract class BaseRecommendAdapter extends BaseAdapter {

	public int getImageWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels / 3;
	}

	public int getImageHeight() {
		return getImageWidth() * 4 / 3;
	}
}
