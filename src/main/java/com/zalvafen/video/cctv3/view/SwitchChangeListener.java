package com.zalvafen.video.cctv3.view;

/**
 * A two-state switch that has been turned on or off.
 */
public interface SwitchChangeListener {
	void onSwitchChanged(boolean on);
}
