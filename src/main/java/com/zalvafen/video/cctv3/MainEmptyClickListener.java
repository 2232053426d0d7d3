/*
 * A click listener whose onClick ignores the click and does nothing.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class MainEmptyClickListener implements View.OnClickListener{
	final MainActivity activity;
	MainEmptyClickListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
	}
}
