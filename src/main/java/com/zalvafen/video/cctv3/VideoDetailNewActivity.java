package com.zalvafen.video.cctv3;

import android.os.Bundle;

/**
 * Placeholder until its screen is written.
 */
public class VideoDetailNewActivity extends BaseActivity {

	/** Offers the user the products that give the permission asked for. */
	public void showOrderConfirm(Bundle auth) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placeholder_activity);
	}
}
