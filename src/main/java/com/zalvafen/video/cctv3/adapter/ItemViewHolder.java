/*
 * Holds the title, subtitle and cover views of one image item row, together with the
 * ImageItemAdapter given to its constructor.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.TextView;

import com.zalvafen.video.cctv3.view.MyImageView;

public class ItemViewHolder {

	public TextView titleView;
	public TextView subtitleView;
	public MyImageView coverView;
	final ImageItemAdapter adapter;
	public ItemViewHolder(ImageItemAdapter adapter) {
	    this.adapter = adapter;
	}
	
}
