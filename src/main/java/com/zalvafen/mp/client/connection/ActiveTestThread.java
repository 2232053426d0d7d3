package com.zalvafen.mp.client.connection;

import com.zalvafen.mp.client.BaseThread;
import com.zalvafen.mp.protocal.MPActiveTestMessage;
import com.zalvafen.mp.util.SequenceGenerator;

import java.io.IOException;

/**
 * Keeps the long connection alive: once the session has logged in, sends an active test every
 * interval milliseconds.
 */
public class ActiveTestThread extends BaseThread {
	private final MPApi api;
	private final int interval;

	public ActiveTestThread(MPApi api, int interval) {
		this.api = api;
		this.interval = interval;
	}

	@Override
	public void run() {
		this.active = true;
		this.starting = false;
		while (active) {
			try {
				// MPSession notifies api when the login has succeeded.
				synchronized (api) {
					while (active && !api.isConnected()) {
						api.wait();
					}
				}
				sleep(interval);
				MPActiveTestMessage test = new MPActiveTestMessage();
				test.setSequenceId(SequenceGenerator.nextSequence());
				api.sendMsg(test);
			} catch (InterruptedException e) {
				// stopThread: the loop ends.
			} catch (IOException e) {
				// Not connected any more: wait for the next login.
			}
		}
	}
}
