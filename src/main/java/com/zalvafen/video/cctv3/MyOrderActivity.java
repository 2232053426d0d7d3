package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;

/**
 * Placeholder until its screen is written.
 */
public class MyOrderActivity extends BaseActivity {

	/** The screen that asked for the order; payment continues on it. */
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placeholder_activity);
	}
}
