package com.zalvafen.video.cctv3.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvafen.video.cctv3.BaseActivity;
import com.zalvafen.video.cctv3.MainActivity;
import com.zalvafen.video.cctv3.R;

/**
 * The start screen: loads the app's update information from the server, then opens the main
 * screen with it and closes.
 */
public class LoadingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);
		new UpdateInfoTask(this).execute();
	}

	/** Opens the main screen with the update information, or none when there is no upgrade. */
	void onUpdateInfoLoaded(Bundle update) {
		Intent intent = new Intent(this, MainActivity.class);
		if (update != null) {
			intent.putExtra(MainActivity.EXTRA_UPDATE, update);
		}
		startActivity(intent);
		finish();
	}
}
