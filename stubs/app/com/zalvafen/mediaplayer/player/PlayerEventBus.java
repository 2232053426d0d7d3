package com.zalvafen.mediaplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Stand-in for the player library's event bus, which is not available here: it carries the app's
 * gesture outcomes and remote-control keys to a player. A seek ends at the position the gesture
 * chose and a volume change sets the music volume; the gestures are locked while the screen lock
 * is on. The stand-in shows nothing while a gesture is under way, and has no volume lock of its own.
 */
public class PlayerEventBus {
	/** Remote-control events: arg is a KeyEvent key code. */
	public static final int REMOTE_KEY = 100;
	private static final int KEY_STEP = 10000;
	private final VideoPlayer player;
	private final AudioManager audioManager;

	public PlayerEventBus(Context context, VideoPlayer player) {
		this.player = player;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public boolean isGestureLocked() {
		return PlayerManager.getInstance().isScreenLocked();
	}

	public boolean isVolumeLocked() {
		return false;
	}

	/** A gesture under way: "videoSeek" with a position in ms, "volumChange" with a percent. */
	public void onGestureChange(String key, int value) {
	}

	/** A finished gesture: seeks the player, or sets the music volume. */
	public void onGestureEnd(String key, int value) {
		if ("videoSeek".equals(key)) {
			player.seekTo(value);
		} else if ("volumChange".equals(key)) {
			int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value * max / 100, 0);
		}
	}

	/** A remote-control key: play/pause, or left and right to seek by ten seconds. */
	public void sendEvent(int what, int keyCode) {
		if (what != REMOTE_KEY) {
			return;
		}
		if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (player.isPlaying()) {
				player.pause();
			} else {
				player.start();
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			player.seekTo(player.getCurrentPosition() + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -KEY_STEP : KEY_STEP));
		}
	}
}
