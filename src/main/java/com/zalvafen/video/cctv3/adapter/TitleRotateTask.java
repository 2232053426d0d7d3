/*
 * Timer task that, on each run, posts a TitleUpdateRunnable to the UI thread; owner.context must
 * be an Activity or the cast throws ClassCastException.
 */
package com.zalvafen.video.cctv3.adapter;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;
import java.util.TimerTask;

class TitleRotateTask extends TimerTask {

	final LivePagerTabAdapter owner;
	final TextView titleView;
	final List items;

	TitleRotateTask(LivePagerTabAdapter owner, List items, TextView textView) {
		this.owner = owner;
		this.items = items;
		this.titleView = textView;
	}

	@Override
    public void run() {
        ((Activity) owner.context).runOnUiThread(new TitleUpdateRunnable(this));
    }

}
