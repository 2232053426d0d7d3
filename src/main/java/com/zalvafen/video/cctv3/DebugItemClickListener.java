/*
 * Accepts item clicks on a DebugInfoActivity list and takes no action on them.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

class DebugItemClickListener implements AdapterView.OnItemClickListener {

	DebugItemClickListener(DebugInfoActivity debuginfoactivity) {
		activity = debuginfoactivity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
	}

	final DebugInfoActivity activity;

}
