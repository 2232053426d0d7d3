/*
 * Fills the shared close_screen layout as the old about screen: its title, and text formatted from
 * the app name and version name. OldAboutCloseListener handles the close button.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvafen.video.cctv3.util.AppUtils;

/**
 * The former about screen, with a close button.
 */
public class OldAboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close_screen);
		((TextView) findViewById(R.id.close_screen_title)).setText(R.string.setting_old_about);
		((TextView) findViewById(R.id.close_screen_text)).setText(getString(R.string.about_text,
				getString(R.string.app_name), AppUtils.getVersionName(this)));
		findViewById(R.id.close_screen_close).setOnClickListener(new OldAboutCloseListener(this));
	}
}
