/*
 * Shows the previous prize image, moving prizeIndex back only while it is above 0, so it never
 * drops below the first item; with count 3 and index 2 it moves to 1 and reads "第2/3条".
 */
package com.zalvafen.video.cctv3.adapter;

import android.view.View;

import com.zalvafen.video.cctv3.beans.PrizeSetBeans;

import java.util.List;

class PrevPrizeClickListener implements View.OnClickListener {
	final AsyncAdapter adapter;
	final int count;
	final List prizes;

	PrevPrizeClickListener(AsyncAdapter adapter, int count, List prizes) {
		this.adapter = adapter;
		this.count = count;
		this.prizes = prizes;
	}

	@Override
	public void  onClick(View v) {
		if (adapter.prizeIndex > 0 && adapter.prizeIndex <= count) {
			adapter.prizeImageView.setImage(((PrizeSetBeans) prizes.get(--adapter.prizeIndex)).getImgUrl());
			adapter.prizeIndexView.setText("第" + (adapter.prizeIndex + 1) + "/" + count + "条");
		}
	}
}
