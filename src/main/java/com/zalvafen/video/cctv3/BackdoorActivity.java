/*
 * Shows the test entry screen on the shared close_screen layout, under the backdoor title.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The test entry screen, with a close button.
 */
public class BackdoorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close_screen);
		((TextView) findViewById(R.id.close_screen_title)).setText(R.string.setting_backdoor);
		// BackdoorCloseListener handles the close button and is given this activity to act on.
		findViewById(R.id.close_screen_close).setOnClickListener(new BackdoorCloseListener(this));
	}
}
