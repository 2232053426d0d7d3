package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.db.DownloadDao2;
import com.zalvafen.video.cctv3.view.DialogButtonListener;

/**
 * The "delete all" confirmation: its left (OK) button deletes every download and its file; the
 * other buttons leave them.
 */
class DownloadDeleteAllConfirmListener implements DialogButtonListener {
	final DownloadDeleteAllClickListener parent;

	DownloadDeleteAllConfirmListener(DownloadDeleteAllClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void btnLeftClickListener(View btn) {
		DownloadDao2.deleteAll(parent.activity.context);
		parent.activity.refresh();
	}

	@Override
	public void btnRightClickListener(View btn) {
	}

	@Override
	public void btnNeutralClickListener(View btn) {
	}

	@Override
	public void btnCloseClickListener(View btn) {
	}
}
