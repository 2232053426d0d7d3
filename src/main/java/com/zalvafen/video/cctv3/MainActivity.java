package com.zalvafen.video.cctv3;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvafen.video.cctv3.c.DownloadInfo;
import com.zalvafen.video.cctv3.c.DownloadThread;
import com.zalvafen.video.cctv3.g.DownloadSettings;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * The main screen: a bottom bar of tabs, each showing one screen, the upgrade dialog with its
 * download, and a one-time tip.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "MainActivity";
	/** The update information from the start screen, when an upgrade is offered. */
	public static final String EXTRA_UPDATE = "update";
	/** The screens of the bottom bar's tabs; tab 3 is the interactive list. */
	static final Class<?>[] TABS = { RecommendedActivity.class, SearchActivity.class, MessageListActivity.class,
			LiveInteractHome.class, UserCenterNewActivity.class };
	private static final int[] TAB_IDS = { R.id.main_tab_0, R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3,
			R.id.main_tab_4 };
	private static MainActivity instance;

	public static View bottomBar;
	public static View progressLayout;
	public static View installView;
	public static ProgressBar progressBar;
	public static TextView progressText;
	public static TextView downloadedText;
	public static TextView totalText;

	Context context;
	MessageDialog dialogFactory;
	MainHandler handler;
	boolean tipShowing;
	View tipView;
	int currentTab = -1;
	private LocalActivityManager tabManager;
	private FrameLayout tabContent;
	/** The tab screen that waits for a result. */
	private Activity resultChild;

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void initTag() {
		tag = TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		instance = this;
		context = this;
		dialogFactory = new MessageDialog(this);
		handler = new MainHandler(this);
		tabManager = new LocalActivityManager(this, true);
		tabManager.dispatchCreate(savedInstanceState);
		tabContent = (FrameLayout) findViewById(R.id.main_content);
		bottomBar = findViewById(R.id.main_bottom_bar);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		tipView = findViewById(R.id.main_tip);
		tipView.setOnClickListener(new MainEmptyClickListener(this));
		switchTab(0);
		handler.sendEmptyMessage(3);
		if (!AppUtils.settings(this).getBoolean("tip_shown", false)) {
			handler.sendEmptyMessage(1);
		}
		Bundle update = getIntent().getBundleExtra(EXTRA_UPDATE);
		if (update != null) {
			showUpgrade(update);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		tabManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		tabManager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onStop() {
		tabManager.dispatchStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		tabManager.dispatchDestroy(isFinishing());
		dialogFactory.dismissDialog();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				switchTab(i);
			}
		}
	}

	/** Shows the screen of tab index in the content area, starting it the first time. */
	public void switchTab(int index) {
		if (index == currentTab) {
			return;
		}
		currentTab = index;
		View screen = tabManager.startActivity("tab" + index, new Intent(this, TABS[index])).getDecorView();
		tabContent.removeAllViews();
		if (screen.getParent() != null) {
			((ViewGroup) screen.getParent()).removeView(screen);
		}
		tabContent.addView(screen);
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		// Only the user centre's locked pages hide the bar.
		UserCenterNewActivity user = (UserCenterNewActivity) tabManager.getActivity("tab4");
		bottomBar.setVisibility(index == 4 && (user.currentPage == 0 && user.historyLocked
				|| user.currentPage == 2 && user.subscriptionLocked) ? View.GONE : View.VISIBLE);
	}

	/** A tab screen that finishes is started afresh, so that the main screen stays. */
	@Override
	public void finishFromChild(Activity child) {
		for (int i = 0; i < TABS.length; i++) {
			if (tabManager.getActivity("tab" + i) == child) {
				tabManager.destroyActivity("tab" + i, true);
				if (i == currentTab) {
					currentTab = -1;
					switchTab(i);
				}
			}
		}
	}

	/** A tab screen's request for a result is made here, and the result handed back to it. */
	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
		resultChild = child;
		startActivityForResult(intent, requestCode, options);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultChild instanceof BaseActivity) {
			((BaseActivity) resultChild).deliverResult(requestCode, resultCode, data);
		}
	}

	/** Shows the tip once; it hides itself after three seconds. */
	void showTip() {
		tipView.setVisibility(View.VISIBLE);
		AppUtils.settings(this).edit().putBoolean("tip_shown", true).commit();
		handler.sendEmptyMessageDelayed(2, 3000);
	}

	/**
	 * Offers the upgrade: "later" and "upgrade" for a normal one; for a forced one only "upgrade",
	 * and closing the dialog leaves the app.
	 */
	private void showUpgrade(Bundle update) {
		DownloadSettings.updateType = "2".equals(update.getString("updatemodel")) ? 2 : 1;
		DownloadSettings.apkName = update.getString("appName");
		dialogFactory.showDialog(getString(R.string.upgrade_title, update.getString("version")),
				update.getString("description"),
				DownloadSettings.updateType == 2 ? null : getString(R.string.upgrade_later),
				getString(R.string.upgrade_now), new MainDialogListener(this, update), DownloadSettings.updateType != 2);
		Dialog dialog = dialogFactory.getDialog();
		getLayoutInflater().inflate(R.layout.main_upgrade_progress,
				(ViewGroup) dialog.findViewById(R.id.dialog_factory_content));
		progressLayout = dialog.findViewById(R.id.upgrade_progress_layout);
		progressBar = (ProgressBar) dialog.findViewById(R.id.upgrade_progress_bar);
		progressText = (TextView) dialog.findViewById(R.id.upgrade_progress_text);
		downloadedText = (TextView) dialog.findViewById(R.id.upgrade_downloaded_text);
		totalText = (TextView) dialog.findViewById(R.id.upgrade_total_text);
		installView = dialog.findViewById(R.id.dialog_factory_bt_neutral);
		((Button) installView).setText(R.string.upgrade_install);
	}

	/** Opens the upgrade dialog again with empty progress, for a download the user started. */
	void prepareDownload() {
		progressBar.setProgress(0);
		progressText.setText("");
		downloadedText.setText("");
		totalText.setText("/--MB");
		installView.setVisibility(View.GONE);
		dialogFactory.getDialog().show();
	}

	/** Downloads the upgrade package. */
	void startDownload(String url) {
		new DownloadThread(new DownloadInfo(context, url), new MainDownloadListener(this)).start();
	}
}
