/*
 * Covers the start from LoadingActivity to MainActivity against a stub server, then the upgrade
 * offer and download, the network prompt, the exit dialog, report sending, the push service start
 * and the tab screens. serverUpdate returns the first entry of the update list the stub serves,
 * and each test edits it before startToMain so the app reads the change. Download results are
 * checked through DownloadDao rows and file sizes, and reports through BaseApplication's list and
 * those the stub received. setUp and tearDown give each test its own server and drain leftover
 * work before the next one.
 */
package com.zalvafen.video.cctv3;

import static com.zalvafen.video.cctv3.TestHost.app;
import static com.zalvafen.video.cctv3.TestHost.follow;
import static com.zalvafen.video.cctv3.TestHost.nextStarted;
import static com.zalvafen.video.cctv3.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.StartApi;
import com.zalvafen.video.cctv3.beans.ActionReport;
import com.zalvafen.video.cctv3.c.DownloadInfo;
import com.zalvafen.video.cctv3.db.DownloadDao;
import com.zalvafen.video.cctv3.service.TYSXService;
import com.zalvafen.video.cctv3.ui.activity.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: launcher, main screen, upgrade, network prompt, exit and usage reports.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Stub server for the running test, replaced in every setUp.
	 */
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer();
	}

	@After
	public void tearDown() {
		TestHost.stop(server);
	}

	/**
	 * Fails if the launcher starts any screen other than MainActivity.
	 */
	private MainActivity startToMain() {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		return follow(MainActivity.class);
	}

	/**
	 * Returns the stub's live reply object, so edits must happen before the app asks for it.
	 */
	private JsonObject serverUpdate() {
		return StartApi.update(server).getAsJsonObject("info").getAsJsonArray("list").get(0).getAsJsonObject();
	}

	@Test
	public void startReachesMainWithTheOfferedUpgrade() {
		MainActivity main = startToMain();
		// By default the stub offers version 2.0, and the main screen opens on tab 0 with the
		// upgrade dialog up.
		assertEquals(0, main.currentTab);
		Dialog dialog = main.dialogFactory.getDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本 2.0", ((TextView) dialog.findViewById(R.id.dialog_factory_title)).getText().toString());
	}

	@Test
	public void noUpgradeWhenTheServerOffersNone() {
		serverUpdate().addProperty("isupdate", "0");
		MainActivity main = startToMain();
		// With no offer the main screen's intent has no update bundle.
		assertNull(main.getIntent().getBundleExtra(MainActivity.EXTRA_UPDATE));
		assertFalse(main.dialogFactory.isDialogShowing());
	}

	@Test
	public void upgradeDownloadsWithProgressAndOffersInstall() {
		MainActivity main = startToMain();
		// Clicking the dialog's cancle button starts the download, as the install button appearing
		// next shows.
		main.dialogFactory.getDialog().findViewById(R.id.dialog_factory_bt_cancle).performClick();
		waitFor("install button", () -> MainActivity.installView.getVisibility() == View.VISIBLE);
		assertTrue(main.dialogFactory.isDialogShowing());
		assertEquals("已下载（100%)", MainActivity.progressText.getText().toString());
		// The stub's package is 300 × 1024 = 307,200 bytes, and 307,200 / 1,048,576 rounds to the
		// 0.29 MB shown.
		assertEquals("/0.29MB", MainActivity.totalText.getText().toString());
		String url = serverUpdate().get("path").getAsString();
		DownloadInfo row = DownloadDao.query(main, url);
		assertEquals(DownloadInfo.STATUS_DONE, row.status);
		assertEquals(300 * 1024, new File(row.filePath).length());
		// Action 63 is the first report recorded by a finished download.
		assertEquals(63, BaseApplication.getInstance().getActionReports().get(0).getActionValue());

		MainActivity.installView.performClick();
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the downloaded file by a file URI with the package MIME
		// type.
		assertEquals("file://" + row.filePath, install.getData().toString());
	}

	@Test
	public void forcedUpgradeNotificationInstallsTheDownload() {
		serverUpdate().addProperty("updatemodel", "2");
		MainActivity main = startToMain();
		main.dialogFactory.getDialog().findViewById(R.id.dialog_factory_bt_cancle).performClick();
		android.app.NotificationManager manager = main.getSystemService(android.app.NotificationManager.class);
		// The notification may be posted before its content intent is set, so the wait needs both.
		waitFor("download done", () -> shadowOf(manager).getAllNotifications().size() == 1
				&& shadowOf(manager).getAllNotifications().get(0).contentIntent != null);
		Intent install = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + DownloadDao.query(main, serverUpdate().get("path").getAsString()).filePath,
				install.getData().toString());
	}

	@Test
	public void noUpgradeToTheVersionRunning() {
		// Offering 1.0, the running version, gives no update bundle.
		serverUpdate().addProperty("version", "1.0");
		assertNull(startToMain().getIntent().getBundleExtra(MainActivity.EXTRA_UPDATE));
	}

	@Test
	public void failedUpgradeDownloadIsRecorded() {
		serverUpdate().addProperty("path", server.url() + "/missing/cctv3.apk");
		MainActivity main = startToMain();
		main.dialogFactory.getDialog().findViewById(R.id.dialog_factory_bt_cancle).performClick();
		waitFor("error report", () -> !BaseApplication.getInstance().getActionReports().isEmpty());
		// Action 55 is what a failed download records; the 404 is kept as the download result and
		// no install button shows.
		assertEquals(55, BaseApplication.getInstance().getActionReports().get(0).getActionValue());
		assertEquals("HTTP 404", TYSXService.downloadResult);
		assertTrue(MainActivity.installView.getVisibility() != View.VISIBLE);
	}

	/**
	 * Sends a fake connectivity change and runs the main looper so receivers handle it before the
	 * caller checks.
	 */
	private static void network(boolean connected) {
		Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected);
		app().sendBroadcast(intent);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void networkLossPromptsAndReconnectClears() {
		serverUpdate().addProperty("isupdate", "0");
		MainActivity main = startToMain();
		network(false);
		assertTrue(main.networkDialog.isDialogShowing());
		// Only the main screen prompts; the tab's current activity keeps its dialog closed.
		assertFalse("the tab screen's too", ((BaseActivity) BaseActivity.currentActivity).networkDialog.isDialogShowing());
		assertEquals(main.getString(R.string.net_error_warning),
				((TextView) main.networkDialog.getDialog().findViewById(R.id.dialog_factory_msg)).getText().toString());
		network(true);
		assertFalse(main.networkDialog.isDialogShowing());
	}

	@Test
	public void loadingScreenIgnoresNetworkLoss() {
		// The loading screen shows no network dialog on loss, even with the server down.
		server.stop();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		network(false);
		assertFalse(loading.networkDialog.isDialogShowing());
	}

	@Test
	public void exitDialogConfirmsAndExits() {
		serverUpdate().addProperty("isupdate", "0");
		MainActivity main = startToMain();
		// Back on the main screen asks first; cancelling keeps it open and confirming finishes it.
		main.onBackPressed();
		Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_factory_bt_cancle).performClick();
		assertFalse(main.isFinishing());

		main.onBackPressed();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_bt_ok).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void reportsAreSentAndKeptWhenSendingFails() {
		BaseApplication app = BaseApplication.getInstance();
		app.getActionReports().add(new ActionReport(17, "c1"));
		// The sent report reaches the stub with its action value and content id, and the local
		// list empties once the send succeeds.
		app.sendActionReports(null);
		waitFor("report received", () -> StartApi.reports(server).size() == 1);
		waitFor("list cleared", () -> app.getActionReports().isEmpty());
		assertEquals(17, StartApi.reports(server).get(0).get("actionValue").getAsInt());
		assertEquals("c1", StartApi.reports(server).get(0).get("contentId").getAsString());

		server.stop();
		app.getActionReports().add(new ActionReport(20, null));
		app.sendActionReports(null);
		// A reportCode of -1 marks the failed send.
		waitFor("failed send", () -> app.reportCode == -1);
		// The extra pause gives background work time to clear the list if it were going to, before
		// checking that the report was kept.
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		assertEquals(1, app.getActionReports().size());
	}

	@Test
	public void pushServiceStartsWithTheAppWhenItsSettingIsOn() {
		BaseApplication app = BaseApplication.getInstance();
		// onCreate is called again by hand: with the switch off no service starts, and once saved
		// on it starts TYSXService with the ACTION_TYSX action and no flags.
		app.onCreate();
		assertNull(shadowOf(app).getNextStartedService());
		com.zalvafen.video.cctv3.util.AppUtils.saveTysxSwitch(app, true);
		app.onCreate();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(TYSXService.class.getName(), service.getComponent().getClassName());
		assertEquals(SystemSettingActivity.ACTION_TYSX, service.getAction());
		assertEquals(0, service.getFlags());
	}

	@Test
	public void tabScreensGetTheirResultsAndComeBackWhenTheyFinish() {
		serverUpdate().addProperty("isupdate", "0");
		MainActivity main = startToMain();
		main.switchTab(1);
		// The tab screens live in the main screen's LocalActivityManager, reached by reflection on
		// its tabManager field.
		android.app.LocalActivityManager tabs = org.robolectric.util.ReflectionHelpers.getField(main, "tabManager");
		SearchActivity search = (SearchActivity) tabs.getCurrentActivity();
		Intent voice = new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// A tab screen's request goes through the main screen; the result the main screen receives
		// is passed to the search tab, putting the recognised word in its box.
		main.startActivityFromChild(search, voice, 1, null);
		java.util.ArrayList<String> words = new java.util.ArrayList<String>();
		words.add("新闻");
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), android.app.Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, words));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("新闻", search.searchEditText.getText().toString());

		// Finishing the child destroys it, keeps tab 1 selected and puts a new activity in its
		// place.
		main.finishFromChild(search);
		assertTrue(search.isDestroyed());
		assertEquals(1, main.currentTab);
		assertTrue(tabs.getCurrentActivity() != search);
	}
}
