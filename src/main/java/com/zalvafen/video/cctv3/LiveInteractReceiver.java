/*
 * Reloads the LiveInteractHome screen on every broadcast it receives, ignoring the Intent's action
 * and extras.
 */
package com.zalvafen.video.cctv3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LiveInteractReceiver extends BroadcastReceiver{
	final LiveInteractHome home;
	LiveInteractReceiver(LiveInteractHome activity){
		home=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		home.reload();
	}
}
