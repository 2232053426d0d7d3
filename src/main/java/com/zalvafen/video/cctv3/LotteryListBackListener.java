/*
 * Any click on the view this is attached to finishes the held LotteryListInfoAcitivity.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class LotteryListBackListener implements View.OnClickListener{
	final LotteryListInfoAcitivity activity;

	LotteryListBackListener(LotteryListInfoAcitivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
