package com.zalvafen.mp.client;

/**
 * A worker thread of the client that runs while it is active and is stopped by stopThread.
 */
public class BaseThread extends Thread {
	/** True while the thread's loop should go on. */
	protected volatile boolean active;
	/** True until the thread's run has begun. */
	protected volatile boolean starting = true;

	/** Ends the thread's loop and wakes it if it waits or sleeps. */
	public void stopThread() {
		active = false;
		interrupt();
	}
}
