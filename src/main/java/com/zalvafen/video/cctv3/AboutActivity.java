/*
 * Shows the app's name and version on the shared close_screen layout, with its title set to the
 * about text.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvafen.video.cctv3.util.AppUtils;

/**
 * About the app: its name and version.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close_screen);
		((TextView) findViewById(R.id.close_screen_title)).setText(R.string.setting_about);
		((TextView) findViewById(R.id.close_screen_text)).setText(getString(R.string.about_text,
				getString(R.string.app_name), AppUtils.getVersionName(this)));
		// The shared layout's close button is hidden, so this screen offers none.
		findViewById(R.id.close_screen_close).setVisibility(View.GONE);
	}
}
