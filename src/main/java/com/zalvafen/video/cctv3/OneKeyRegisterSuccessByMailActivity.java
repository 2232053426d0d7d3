package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;

/**
 * After a registration by mail: tells the user to read the mail, with an advertising area below.
 */
public class OneKeyRegisterSuccessByMailActivity extends BaseActivity {
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_onekey_mail_activity);
		context = this;
		new RecommendAreaLoadTask(this).execute();
	}
}
