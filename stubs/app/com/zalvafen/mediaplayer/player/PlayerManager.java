package com.zalvafen.mediaplayer.player;

/**
 * Stand-in for the player library's manager, which is not available here: it keeps whether the
 * player's screen lock is on (the controls panel's lock button turns it on and off).
 */
public class PlayerManager {
	private static final PlayerManager INSTANCE = new PlayerManager();
	private boolean screenLocked;

	public static PlayerManager getInstance() {
		return INSTANCE;
	}

	public boolean isScreenLocked() {
		return screenLocked;
	}

	public void setScreenLocked(boolean locked) {
		screenLocked = locked;
	}
}
