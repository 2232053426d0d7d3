/*
 * Reacts to download events for MainActivity and keeps the download database row in step. Progress
 * is shown through UpgradeNotifier when DownloadSettings.updateType is 2, or through the dialog's
 * progress views otherwise. preDownload inserts or updates the row, updateProcess records progress
 * and status, finishDownload saves the final state, and errorDownload saves the failure and copies
 * its result to TYSXService.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.beans.ActionReport;
import com.zalvafen.video.cctv3.c.DownloadInfo;
import com.zalvafen.video.cctv3.c.DownloadListener;
import com.zalvafen.video.cctv3.db.DownloadDao;
import com.zalvafen.video.cctv3.f.UpgradeNotifier;
import com.zalvafen.video.cctv3.g.DownloadSettings;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.service.TYSXService;

class MainDownloadListener implements DownloadListener{
	final MainActivity activity;
	UpgradeNotifier notifier;
	MainDownloadListener(MainActivity activity){
		this.activity=activity;
		notifier=new UpgradeNotifier();
	}
	@Override
	public void preDownload(DownloadInfo dlInfo) {
		// Type 2 sends progress to the notifier. Other types drive the in-dialog progress views
		// instead.
		if (DownloadSettings.updateType == 2) {//直接强制升级
			notifier.onStart(activity.context, DownloadSettings.apkName, dlInfo);
		}else {//普通升级，隐藏取消、下载按钮
			activity.dialogFactory.getDialog().findViewById(R.id.dialog_factory_bt_ok).setVisibility(
					View.GONE);
			activity.dialogFactory.getDialog().findViewById(R.id.dialog_factory_bt_cancle).setVisibility(
					View.GONE);
			MainActivity.progressLayout.setVisibility(View.VISIBLE);
		}
		// The record is keyed by URL, so a repeated download updates the existing row instead of
		// inserting another.
		if (null == DownloadDao.query(activity.context, dlInfo.url)){
			DownloadDao.insert(activity.context, dlInfo);
		}else{
			DownloadDao.update(activity.context, dlInfo);
		}
	}

	@Override
	public void finishDownload(DownloadInfo dlInfo) {
		DownloadDao.update(activity.context, dlInfo);
		if (DownloadSettings.updateType == 2) {//直接强制升级
			notifier.onFinish(activity.context, dlInfo);
		}else {
			MainActivity.progressLayout.setVisibility(View.GONE);
			MainActivity.installView.setVisibility(View.VISIBLE);
			// Only the non-type-2 path records a success report; on type 2, completion goes to the
			// notifier alone.
			ActionReport actionReport = new ActionReport(
					ActionReport.ActionType.SUCCESS_DOWNLOAD, null);
			BaseApplication.getInstance().getActionReports().add(actionReport);
		}
	}

	@Override
	public void updateProcess(DownloadInfo dlInfo) {
		// A zero total skips every division below; in that case only type 2 reports an error, and
		// nothing is saved.
		if (dlInfo.totalBytes != 0) {
			if (DownloadSettings.updateType == 2) {//直接强制升级
				notifier.onProgress(dlInfo.downloadedBytes, dlInfo.totalBytes);
			}else {
				// Percent is downloaded bytes times 100 over total bytes: 5,242,880 of 10,485,760
				// gives 50.
				MainActivity.progressBar.setProgress((int) (dlInfo.downloadedBytes * 100 / dlInfo.totalBytes));
				MainActivity.progressText.setText("已下载（" + (dlInfo.downloadedBytes * 100 / dlInfo.totalBytes)
						+ "%)");
				MainActivity.downloadedText.setText(AppUtils.formatSize(dlInfo.downloadedBytes));
				// The total label is set once, while it still shows its placeholder text.
				if (MainActivity.totalText.getText().equals(
						"/--MB")) {
					MainActivity.totalText.setText("/" + AppUtils.formatSize(dlInfo.totalBytes));
				}
				
			}
			// A stopped download is saved through updateByUrl. Otherwise status becomes done once
			// every byte has arrived and partial before that, and then the row is updated.
			if (DownloadInfo.STATUS_STOPPED == dlInfo.status) {
				DownloadDao.updateByUrl(activity.context, dlInfo.url);
			} else {
				Logger.d(MainActivity.TAG,
						"----downloadListener-dlInfo.status=" + dlInfo.status);
				if (dlInfo.downloadedBytes == dlInfo.totalBytes) {
					dlInfo.status = DownloadInfo.STATUS_DONE;
				} else {
					dlInfo.status = DownloadInfo.STATUS_PARTIAL;
				}
				DownloadDao.update(activity.context, dlInfo);
			}
		} else {
			if (DownloadSettings.updateType == 2) {//直接强制升级
				notifier.onError(activity.context, "totalByte is 0");
			}
		}
	}

	@Override
	public void errorDownload(DownloadInfo dInfo, ApiException ex) {
		if (DownloadSettings.updateType == 2) {//直接强制升级
			notifier.onError(activity.context, ex.getCode()+":"+ex.getMessage());
		}
		DownloadDao.update(activity.context, dInfo);
		// The failure row is read back after saving, so TYSXService gets its stored result.
		TYSXService.downloadResult = DownloadDao.query(activity.context, dInfo.url).result;
		ActionReport actionReport = new ActionReport(ActionReport.ActionType.UNSUCCESS_DOWNLOAD,
				null);
		BaseApplication.getInstance().getActionReports().add(actionReport);

	}

}
