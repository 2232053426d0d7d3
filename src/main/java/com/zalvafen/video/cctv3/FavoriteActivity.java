package com.zalvafen.video.cctv3;

import android.os.Bundle;

/**
 * Placeholder until its screen is written.
 */
public class FavoriteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placeholder_activity);
	}
}
