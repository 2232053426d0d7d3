/*
 * Finds the views of one message row once, in the constructor, and keeps them in fields, so later
 * binding reads each view through a getter instead of searching the row again.
 */
package com.zalvafen.video.cctv3.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;

/**
 * The views of one message row (layout mesage_item).
 */
class MessageViewHolder {
	/**
	 * Package-visible, unlike the view fields, which are reached only through the getters.
	 */
	final MessageAdapter adapter;
	private final CompoundButton checkBox;
	private final View detailView;
	private final TextView titleView;
	private final TextView timeView;
	private final TextView descriptionView;
	private final View iconView;
	private final ViewGroup liveStatusLayout;

	MessageViewHolder(MessageAdapter adapter, View row) {
		this.adapter = adapter;
		// The casts assume the layout's ids name a CompoundButton, TextViews and a ViewGroup; a
		// view of another type fails here with a ClassCastException rather than later, during
		// binding.
		checkBox = (CompoundButton) row.findViewById(R.id.message_item_check);
		detailView = row.findViewById(R.id.message_item_detail);
		titleView = (TextView) row.findViewById(R.id.message_item_title);
		timeView = (TextView) row.findViewById(R.id.message_item_time);
		descriptionView = (TextView) row.findViewById(R.id.message_item_description);
		iconView = row.findViewById(R.id.message_item_icon);
		liveStatusLayout = (ViewGroup) row.findViewById(R.id.message_item_live_status);
	}

	CompoundButton getCheckBox() {
		return checkBox;
	}

	View getDetailView() {
		return detailView;
	}

	TextView getTitleView() {
		return titleView;
	}

	TextView getTimeView() {
		return timeView;
	}

	TextView getDescriptionView() {
		return descriptionView;
	}

	View getIconView() {
		return iconView;
	}

	ViewGroup getLiveStatusLayout() {
		return liveStatusLayout;
	}
}
