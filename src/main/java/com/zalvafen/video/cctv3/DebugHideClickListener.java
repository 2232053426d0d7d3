package com.zalvafen.video.cctv3;

import android.view.View;

class DebugHideClickListener implements View.OnClickListener {

	DebugHideClickListener(DebugInfoActivity debuginfoactivity) {
		activity = debuginfoactivity;
	}

	public void onClick(View view) {
		// The report panel is hidden but keeps its space.
		activity.reportLayout.setVisibility(View.INVISIBLE);
	}

	final DebugInfoActivity activity;
}
