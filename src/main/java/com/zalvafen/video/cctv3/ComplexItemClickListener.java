/*
 * Opens the title-bar entry a user taps. The tapped view's id is used as an index into
 * ComplexActivity.titleItems, and that item's click type, click parameter and name go into a
 * Bundle for AdvertiseHelper.open.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;

import com.zalvafen.video.cctv3.beans.TitleItemBeans;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.view.ItemClickListener;

class ComplexItemClickListener implements ItemClickListener {

	ComplexItemClickListener(ComplexActivity complexActivity) {
		activity = complexActivity;
	}

	@Override
	public void onItemClick(View v) {
		// View ids must be 0-based positions in titleItems; an id at or beyond its size throws
		// IndexOutOfBoundsException.
		int index = v.getId();
		TitleItemBeans item_bean = activity.titleItems.get(index);
		Bundle args = new Bundle();
		args.putInt("clickType", item_bean.getClickType());
		args.putString("clickParam", item_bean.getClickParam());
		args.putString("title", item_bean.getName());
		AdvertiseHelper.open(activity, args);
	}

	final ComplexActivity activity;
}
