package com.zalvafen.video.cctv3;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalvafen.video.cctv3.fragment.VideoPlayerFragment;

/**
 * The full-screen player of a programme (extras: what GetVideoInfoAsyncTask gives, with the media
 * address); it turns with the device between portrait and landscape. The D-pad and play/pause
 * keys go to the player.
 */
public class VideoPlayerPortAndLandActivity extends BaseActivity {
	/** 1 portrait (at the start), 2 landscape, as the sensor last saw it. */
	int screenMode = 1;
	VideoPlayerFragment playerFragment;
	PortAndLandOrientationListener orientationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player_activity);
		playerFragment = new VideoPlayerFragment();
		playerFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.player_container, playerFragment).commitNow();
		orientationListener = new PortAndLandOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
	}

	/** Whether the screen turns with the device. */
	boolean followsSensor() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (followsSensor()) {
			orientationListener.enable();
		}
	}

	@Override
	protected void onPause() {
		if (followsSensor()) {
			orientationListener.disable();
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			playerFragment.onRemoteKey(event);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
