package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Placeholder until its screen is written; it holds the advertise area that RecommendAreaLoadTask
 * attaches.
 */
public class OneKeyRegisterSuccessByMailActivity extends BaseActivity {
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		FrameLayout advertiseArea = new FrameLayout(this);
		advertiseArea.setId(R.id.llyt_advertise_attach_area);
		setContentView(advertiseArea);
		new RecommendAreaLoadTask(this).execute();
	}
}
