package com.zalvafen.video.cctv3.view;

/**
 * A two-state switch that has been turned on or off.
 */
public interface PasswordToggleListener {
	void onSwitchChanged(boolean on);
}
