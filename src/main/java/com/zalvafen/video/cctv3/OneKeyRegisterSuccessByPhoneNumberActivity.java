package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Placeholder until its screen is written; it holds the advertise area that
 * PhoneRecommendAreaLoadTask attaches.
 */
public class OneKeyRegisterSuccessByPhoneNumberActivity extends BaseActivity {
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		FrameLayout advertiseArea = new FrameLayout(this);
		advertiseArea.setId(R.id.ll_advertise_attach_area);
		setContentView(advertiseArea);
		new PhoneRecommendAreaLoadTask(this).execute();
	}
}
