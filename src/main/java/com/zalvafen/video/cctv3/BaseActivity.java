package com.zalvafen.video.cctv3;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalvafen.video.cctv3.beans.IndexPath;
import com.zalvafen.video.cctv3.util.ActivityStack;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * The app's screens: each keeps its tag, joins the app's screen stack, prompts while the network
 * is lost, and can confirm and exit the app.
 */
public class BaseActivity extends FragmentActivity {
	/** The screen in front, set when a screen resumes. */
	public static Activity currentActivity;

	protected String tag;
	/** The title of the content shown, for reports and sharing. */
	public String pageTitle;
	/** The prompt shown while the network is lost. */
	public MessageDialog networkDialog;
	private NetworkChangeReceiver networkReceiver;
	private MessageDialog exitDialog;

	/** Sets tag; a screen overrides it to give its own. */
	protected void initTag() {
		tag = getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTag();
		networkDialog = new MessageDialog(this);
		exitDialog = new MessageDialog(this);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		// Only the screen in front listens, so one prompt shows at a time; a tab screen leaves it
		// to the main screen that hosts it.
		if (!isChild()) {
			networkReceiver = new NetworkChangeReceiver(this);
			registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	@Override
	protected void onPause() {
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		networkDialog.dismissDialog();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		exitDialog.dismissDialog();
		super.onDestroy();
	}

	/**
	 * Asks whether to leave the app. Without a network the exit is reported as an offline one.
	 */
	public void showExitDialog() {
		exitDialog.showConfirm(getString(R.string.dialog_exit_title), getString(R.string.dialog_exit_msg),
				AppUtils.isNetworkAvailable(this) ? new BaseBackDialogListener(this) : new BaseExitDialogListener(this));
	}

	/** Sends the pending usage reports and closes every screen. */
	public void exitApp() {
		BaseApplication.getInstance().sendActionReports(null);
		ActivityStack.getInstance().finishAll();
	}

	/** Hands this screen a result that its host screen received for it. */
	void deliverResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	/** Receives the index that LoadDataFromOMS loaded, or null when it failed. */
	public void onIndexPathLoaded(IndexPath indexPath, int type) {
	}
}
