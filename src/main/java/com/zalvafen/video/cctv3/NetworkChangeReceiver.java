/*
 * Reacts to connectivity broadcasts for a BaseActivity. When the connection drops, it shows that
 * activity's network dialog if it is not already showing, and when the connection returns, it
 * dismisses the dialog if it is showing. Broadcasts are ignored while the static
 * BaseActivity.currentActivity is a loading, download, settings or about screen, or either video
 * player. That check uses currentActivity, while the dialog belongs to the activity passed in, and
 * the two can differ.
 */
package com.zalvafen.video.cctv3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalvafen.video.cctv3.ui.activity.LoadingActivity;

/**
 * 网络断开时弹出提示，恢复时关闭提示
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	private final BaseActivity activity;

	NetworkChangeReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// The extra defaults to false when absent, so a broadcast without it counts as
			// connected and dismisses a showing dialog.
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

			// 加载页无视网络变化
			if ((BaseActivity.currentActivity instanceof LoadingActivity)) {

			}// 下载、设置和关于页无视网络变化
			else if (BaseActivity.currentActivity instanceof DownloadActivity) {

			} else if (BaseActivity.currentActivity instanceof SystemSettingActivity) {

			} else if (BaseActivity.currentActivity instanceof AboutActivity) {

			} else
			// 播放画面无视网络变化
			if ((BaseActivity.currentActivity instanceof VideoPlayerPortAndLandActivity)) {

			} else if (BaseActivity.currentActivity instanceof VideoPlayerLandActivity) {

			} else {
				if (noConnectivity) {
					// With a null networkDialog nothing happens. The isDialogShowing checks stop
					// repeated broadcasts from showing the dialog twice or dismissing one that is
					// already hidden.
					if (activity.networkDialog != null && !activity.networkDialog.isDialogShowing()) {
						activity.networkDialog.showDialog(
								activity.getString(R.string.dialog_title_error),
								activity.getString(R.string.net_error_warning), null, null, true);
					}
				} else {
					if (activity.networkDialog != null && activity.networkDialog.isDialogShowing()) {
						activity.networkDialog.dismissDialog();
					}
				}
			}
		}
	}
}
