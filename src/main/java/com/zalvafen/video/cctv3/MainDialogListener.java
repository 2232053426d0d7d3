/*
 * Handles dialog buttons for MainActivity using the download path in the given Bundle. Neutral
 * installs a finished download, right starts the download, close ends the whole process and left
 * does nothing.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;

import com.zalvafen.video.cctv3.c.DownloadInfo;
import com.zalvafen.video.cctv3.db.DownloadDao;
import com.zalvafen.video.cctv3.g.DownloadSettings;
import com.zalvafen.video.cctv3.view.DialogButtonListener;

class MainDialogListener implements DialogButtonListener{
	final MainActivity activity ;
	Bundle bundle = null;
	MainDialogListener(MainActivity activity,Bundle bundle){
		this.activity=activity;
		this.bundle=bundle;
	}
	@Override
	public void btnNeutralClickListener(View v) {
		DownloadInfo dInfo = new DownloadInfo(activity.context,
				bundle.getString("path"));
		// The stored record for the URL replaces the new object, so its saved status decides
		// whether to install.
		dInfo = DownloadDao.query(activity.context, dInfo.url);
		if (dInfo.status == DownloadInfo.STATUS_DONE) {
			activity.context.startActivity(dInfo.installIntent());
		}
	}

	@Override
	public void btnLeftClickListener(View v) {
	}

	@Override
	public void btnRightClickListener(View v) {
		// Update type 1 needs prepareDownload to run before the download starts.
		if(DownloadSettings.updateType==1){
			activity.prepareDownload();
		}
		activity.startDownload(bundle.getString("path"));
	}
	@Override
	public void btnCloseClickListener(View v) {
		System.exit(0);
	}

}
