/*
 * Shows the next prize image, moving the adapter's shared prizeIndex forward only while it is
 * below count - 1; with count 3 and index 1 it moves to 2 and reads "第3/3条".
 */
package com.zalvafen.video.cctv3.adapter;

import android.view.View;

import com.zalvafen.video.cctv3.beans.PrizeSetBeans;

import java.util.List;

class NextPrizeClickListener implements View.OnClickListener {
	final AsyncAdapter adapter;
	final int count;
	final List prizes;

	NextPrizeClickListener(AsyncAdapter adapter, int count, List prizes) {
		this.adapter = adapter;
		this.count = count;
		this.prizes = prizes;
	}

	@Override
	public void  onClick(View v) {

		if (adapter.prizeIndex >= 0 && adapter.prizeIndex < count - 1) {
			adapter.prizeImageView.setImage(((PrizeSetBeans) prizes.get(++adapter.prizeIndex)).getImgUrl());
			adapter.prizeIndexView.setText("第" + (adapter.prizeIndex + 1) + "/" + count + "条");
		}
	}
}
