/*
 * Robolectric tests for the video detail screens, the play and download permission checks and the
 * player activities, each built from the intent or bundle its caller would pass. Each test starts
 * a stub content server. Helpers sign a user in by writing stored credentials, build the detail
 * screen and wait until its tabs finish, wait for the player to show a title, and read visible
 * text out of view trees and dialogs. Playback is driven by advancing simulated main-looper time
 * with idle. tearDown stops the server and unlocks the shared PlayerManager, so a lock set by one
 * test does not carry into the next.
 */
package com.zalvafen.video.cctv3;

import static com.zalvafen.video.cctv3.TestHost.app;
import static com.zalvafen.video.cctv3.TestHost.nextStarted;
import static com.zalvafen.video.cctv3.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvafen.mediaplayer.player.PlayerManager;
import com.zalvafen.mediaplayer.player.VideoPlayer;
import com.zalvafen.stub.Accounts;
import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.PayApi;
import com.zalvafen.stub.UserApi;
import com.zalvafen.video.cctv3.asynctasks.AuthAsyncTask;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Video detail, the play permission and the player, each opened with the intent its caller gives.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	ContentServer server;
	/**
	 * Static and overwritten by each detail call, so a test can pause the last detail screen it
	 * built and trigger its history report.
	 */
	static ActivityController<VideoDetailNewActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer();
	}

	@After
	public void tearDown() {
		TestHost.stop(server);
		PlayerManager.getInstance().setScreenLocked(false);
	}

	static void idle(int seconds) {
		// Advances the paused main looper by simulated seconds and runs every task that falls due,
		// which is how playback progress and timers move forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Signs a new user in, as the sign-in screen would. */
	static Accounts.User signIn(ContentServer server) {
		Accounts.User user = server.accounts.create("13800000000", "secret");
		AppUtils.saveUserInfo(app(), user.uid, "1");
		AppUtils.saveToken(app(), user.token);
		AppUtils.setLoginState(app(), true);
		return user;
	}

	/** The detail screen opened with intent, once its tabs have loaded. */
	static VideoDetailNewActivity detail(Intent intent) {
		controller = Robolectric.buildActivity(VideoDetailNewActivity.class,
				intent.setClass(app(), VideoDetailNewActivity.class)).setup();
		VideoDetailNewActivity activity = controller.get();
		// A tab counts as done at FINISHED, whether its load succeeded or failed, so the
		// failed-tab test can still return here.
		waitFor("tabs", () -> activity.tabs != null && activity.tabs.stream()
				.allMatch(t -> t.getStatus() == LiveInteractTab.Status.FINISHED));
		return activity;
	}

	/** What the user centre's history or favourites give: auto-play of contentId. */
	static Intent fromUserCentre(String contentId) {
		// clickParam is a string here, and auth_action asks the screen to start playing at once.
		return new Intent().putExtra("contentId", contentId).putExtra("clickParam", "0")
				.putExtra("auth_action", "play_video");
	}

	static String text(View view) {
		StringBuilder sb = new StringBuilder();
		// A hidden view contributes nothing, and neither do its children, so text reflects only
		// what is on screen.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			// Each visible TextView adds its text and a newline, in tree order; a visible group
			// holding "A" and a hidden "B" yields "A\n".
			sb.append(((TextView) view).getText()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	/** Waits until the player of a screen plays title. */
	static VideoPlayer playing(Activity activity, String title) {
		waitFor(title, () -> title.equals(((TextView) activity.findViewById(R.id.player_title)).getText().toString())
				&& activity.findViewById(R.id.player_loading).getVisibility() == View.GONE);
		return (VideoPlayer) activity.findViewById(R.id.player_view);
	}

	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Empty when no dialog was ever shown or the latest one has been dismissed, so waits on
		// its content keep polling until a dialog appears.
		return dialog == null || !dialog.isShowing() ? "" : text(dialog.getWindow().getDecorView());
	}

	static void click(int buttonId) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
	}

	@Test
	public void searchResultOpensTheDetailWithItsTabs() {
		VideoDetailNewActivity a = detail(new Intent().putExtra("clickParam", "6").putExtra("contentId", "v1001")
				.putExtra("productId", ""));
		// The string "6" passed in is read back as the int 6, so the screen stores clickParam in
		// its extras as an int.
		assertEquals(6, a.extras.getInt("clickParam"));
		assertEquals("详情", a.tabs.get(0).getName());
		assertEquals(View.VISIBLE, a.tabHeaderView.getVisibility());
		String shown = text(a.viewPager);
		assertTrue(shown, shown.contains("一封迟到二十年的信"));
		assertTrue(shown, shown.contains("海边小站"));
	}

	@Test
	public void coverPlaysAFilmOpenedFromSearchWhoseMissingDetailsShowEmpty() {
		VideoDetailNewActivity a = detail(new Intent().putExtra("clickParam", "6").putExtra("contentId", "c102")
				.putExtra("productId", "p_doc"));
		// A programme missing its director, cast and year shows the labels with nothing after the
		// colons; the older detail screen is checked for the same text.
		String empty = "中国地理\n导演：\n主演：\n年份：\n";
		assertTrue(text(a.viewPager), text(a.viewPager).contains(empty));
		a.coverView.performClick();
		playing(a, "中国地理");
		VideoDetailActivity old = Robolectric.buildActivity(VideoDetailActivity.class,
				new Intent().putExtra("contentId", "c102")).setup().get();
		waitFor("details", () -> text(old.findViewById(R.id.vd_info)).contains(empty));
	}

	@Test
	public void failedTabShowsRetryAndLoadsAgain() throws Exception {
		server.call("getRelatedProgram", r -> ContentServer.reply(500, "忙"));
		VideoDetailNewActivity a = detail(new Intent().putExtra("contentId", "v1001").putExtra("clickParam", 0));
		// While the related-programmes call fails, tab 1 carries type 105; after a successful
		// retry it carries 102.
		assertEquals(105, a.tabs.get(1).getType());
		server.stop();
		// A fresh server on the same port has no 500 reply registered, so the retry reaches normal
		// data.
		server = new ContentServer(server.port()).start();
		a.viewPager.setCurrentItem(1);
		View retry = a.viewPager.findViewById(R.id.vd_tab_retry);
		retry.performClick();
		waitFor("related", () -> a.tabs.get(1).getType() == 102);
		assertTrue(text(a.viewPager).contains("夜航"));
	}

	@Test
	public void userCentreRowAutoPlaysAFreeProgrammeAndRecordsHowFar() {
		Accounts.User user = signIn(server);
		VideoDetailNewActivity a = detail(fromUserCentre("v1002").putExtra("title", "海边小站"));
		VideoPlayer player = playing(a, "海边小站");
		assertEquals(View.GONE, a.coverView.getVisibility());
		// After 36 simulated seconds the free programme has ended at 35000 ms and the screen
		// finishes by itself.
		idle(36);
		assertTrue(a.isFinishing());
		assertEquals(35000, player.getCurrentPosition());
		// Pausing the detail screen is what sends the history record, which stores the 35000 ms
		// position as 35 seconds.
		controller.pause();
		waitFor("history", () -> !UserApi.data(server, user).history.isEmpty());
		JsonObject record = UserApi.data(server, user).history.get(0);
		assertEquals("v1002", record.get("contentId").getAsString());
		assertEquals(35, record.get("playedtime").getAsInt());
	}

	@Test
	public void paidSeriesPlaysItsEpisodesInTurnOnceTheUserHasPaid() {
		PayApi.setPaid(server, signIn(server).uid, "1000000095");
		VideoDetailNewActivity a = detail(new Intent().putExtra("contentId", "v2001").putExtra("clickParam", 3)
				.putExtra("auth_action", "play_video"));
		playing(a, "山河故人 第1集");
		assertEquals("剧集", a.tabs.get(a.viewPager.getCurrentItem()).getName());
		assertEquals(0, a.currentPlayIndex);
		assertTrue(text(a.findViewById(R.id.player_panel)).contains("山河故人 第2集"));
		// The first episode ends within 31 simulated seconds and the next one starts; unlike the
		// single programme, the screen stays open.
		idle(31);
		playing(a, "山河故人 第2集");
		assertEquals(1, a.currentPlayIndex);
		assertFalse(a.isFinishing());
		a.viewPager.setCurrentItem(4);
		assertEquals("猜你喜欢", a.tabs.get(4).getName());
		assertEquals(View.GONE, a.tabHeaderView.getVisibility());
	}

	@Test
	public void episodeRowsPlayTheEpisodeTapped() {
		PayApi.setPaid(server, signIn(server).uid, "1000000095");
		VideoDetailNewActivity a = detail(new Intent().putExtra("contentId", "v2001").putExtra("clickParam", 3));
		GridView album = null;
		for (int i = 0; i < a.viewPager.getChildCount(); i++) {
			// Keeps the last GridView among the pager's children, which holds the episode album.
			album = a.viewPager.getChildAt(i) instanceof GridView ? (GridView) a.viewPager.getChildAt(i) : album;
		}
		album.getAdapter().getView(2, null, album).performClick();
		playing(a, "山河故人 第3集");
		assertEquals(2, a.currentPlayIndex);
		// Episode 3 is the last of the three, so the panel names no next episode.
		assertFalse(text(a.findViewById(R.id.player_panel)).contains("第"));
	}

	@Test
	public void headerListsTheEpisodesAndPlaysOneTapped() {
		PayApi.setPaid(server, signIn(server).uid, "1000000095");
		VideoDetailNewActivity a = detail(fromUserCentre("v2001"));
		playing(a, "山河故人 第1集");
		// The episode grid is the first child of the header list.
		GridView list = (GridView) ((ViewGroup) a.findViewById(R.id.vd_list)).getChildAt(0);
		waitFor("episodes", () -> list.getCount() == 3);
		assertEquals(3, a.detailList.size());
		list.performItemClick(null, 1, 1);
		playing(a, "山河故人 第2集");
		assertEquals(1, list.getCheckedItemPosition());
	}

	@Test
	public void directPlayStillNeedsThePermission() {
		VideoDetailNewActivity free = detail(new Intent().putExtra("contentId", "v1001").putExtra("clickParam", 4)
				.putExtra("auth_action", "play_video"));
		playing(free, "春日来信");
		signIn(server);
		// Without auth_action the screen does not auto-play; tapping the cover runs the permission
		// check, which refuses with code 136 and starts nothing.
		VideoDetailNewActivity paid = detail(new Intent().putExtra("contentId", "v3001").putExtra("clickParam", "4"));
		paid.coverView.performClick();
		waitFor("refusal", () -> dialogText().contains("请先订购(136)"));
		assertEquals(View.VISIBLE, paid.coverView.getVisibility());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void paidItemWithoutSignInOffersTheSignIn() {
		detail(fromUserCentre("v3001"));
		// A paid item opened while signed out is refused with code 917, and confirming the dialog
		// opens sign-in.
		waitFor("error", () -> dialogText().contains("请重新登录(917)"));
		click(R.id.dialog_factory_bt_ok);
		assertEquals(LoginAndRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void permissionErrorsAreShownWithTheirCode() {
		VideoDetailNewActivity a = detail(new Intent().putExtra("contentId", "v1001"));
		// A bundle for an unknown content id reaches the permission check and gets its error shown
		// with its code.
		a.onAdvertiseBundle(VideoDetailNewActivity.playBundle("v9999", "", "?"));
		waitFor("error", () -> dialogText().contains("节目不存在(1001)"));
		server.stop();
		// With the server stopped, the check fails at the network level and shows the app's
		// network warning instead, while the cover remains.
		a.onAdvertiseBundle(VideoDetailNewActivity.playBundle("v1002", "", "?"));
		waitFor("network", () -> dialogText().contains(a.getString(R.string.net_error_warning)));
		assertEquals(View.VISIBLE, a.coverView.getVisibility());
	}

	@Test
	public void favouriteButtonTurnsRedOnceAdded() {
		VideoDetailNewActivity a = detail(new Intent().putExtra("contentId", "v1001"));
		int color = a.favoriteButton.getCurrentTextColor();
		a.favoriteButton.performClick();
		// Signed out, the tap is refused with a toast and the button keeps its colour.
		waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(color, a.favoriteButton.getCurrentTextColor());
		Accounts.User user = signIn(server);
		a.favoriteButton.performClick();
		waitFor("red", () -> a.favoriteButton.getCurrentTextColor() == a.getResources().getColor(R.color.kv_bottom_red));
		assertEquals("v1001", UserApi.data(server, user).favorites.get(0).get("contentId").getAsString());
	}

	@Test
	public void sensorTurnsTheDetailScreenUnlessTheScreenIsLocked() {
		VideoDetailNewActivity a = detail(fromUserCentre("v1001"));
		playing(a, "春日来信");
		a.orientationListener.onOrientationChanged(270);
		a.orientationListener.onOrientationChanged(270);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		View controls = a.findViewById(R.id.player_controls);
		assertEquals(View.GONE, controls.getVisibility());
		long t = SystemClock.uptimeMillis();
		a.findViewById(R.id.player_view).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 9, 9, 0));
		a.findViewById(R.id.player_view).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 9, 9, 0));
		assertEquals(View.VISIBLE, controls.getVisibility());
		((com.zalvafen.mediaplayer.control.ControlsPanel) controls).lockButton.performClick();
		a.orientationListener.onOrientationChanged(0);
		assertEquals(1, a.screenMode);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
	}

	/** The full-screen player, as GetVideoInfoAsyncTask opens it. */
	ActivityController<VideoPlayerPortAndLandActivity> player(String url) {
		// The bundle is built by the detail screen's own helper and given a url, so the player
		// activity starts straight on that stream.
		Bundle b = VideoDetailNewActivity.playBundle("v1003", "", "城市之光");
		b.putString("url", url);
		return Robolectric.buildActivity(VideoPlayerPortAndLandActivity.class,
				new Intent(app(), VideoPlayerPortAndLandActivity.class).putExtras(b)).setup();
	}

	static void drag(View view, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		// All three events share one timestamp; only the positions differ, a drag of dx, dy from
		// (300, 300).
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300 + dx, 300 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
	}

	@Test
	public void dragsSeekAndSetTheVolumeUnlessLocked() {
		VideoPlayerPortAndLandActivity a = player(server.url() + "/files/v1003-72k.mp4").get();
		VideoPlayer player = playing(a, "城市之光");
		idle(2);
		drag(player, 90, 0);
		// After 2 s of play, a 90-px horizontal drag should land at 2000 + 72000 × 30 / 720 = 2000
		// + 3000 = 5000 ms.
		assertEquals(2000 + 72000 * 30 / 720, player.getCurrentPosition());
		waitFor("buffering", () -> a.findViewById(R.id.player_buffering).getVisibility() == View.VISIBLE);
		idle(1);
		assertEquals(View.GONE, a.findViewById(R.id.player_buffering).getVisibility());
		AudioManager audio = (AudioManager) a.getSystemService(AudioManager.class);
		// Starting from 0 makes the expected level depend only on the drag.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		drag(player, 0, -35);
		// A 35-px upward drag should set 10% of the maximum, rounded down by integer division; a
		// maximum of 15 gives 150 / 100 = 1.
		assertEquals(10 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100,
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		PlayerManager.getInstance().setScreenLocked(true);
		// With the screen locked, a further horizontal drag must leave the position unchanged.
		int at = player.getCurrentPosition();
		drag(player, 90, 0);
		assertEquals(at, player.getCurrentPosition());
	}

	@Test
	public void playerOverlaysTimerRemoteKeysAndErrors() {
		VideoPlayerPortAndLandActivity a = player(server.url() + "/files/v1003-72k.mp4").get();
		VideoPlayer player = playing(a, "城市之光");
		a.findViewById(R.id.player_banner_close).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.player_banner).getVisibility());
		// Ten simulated seconds of playback bring up the toast about switching to a higher
		// resolution.
		idle(10);
		assertEquals(a.getString(R.string.toast_turn_higer_resolution), ShadowToast.getTextOfLatestToast());
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		// The key is marked as coming from a D-pad, matching a remote; the main looper is idled so
		// the key's effect runs before the check.
		key.setSource(InputDevice.SOURCE_DPAD);
		a.onKeyDown(key.getKeyCode(), key);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.isPlaying());

		VideoPlayerPortAndLandActivity broken = player(server.url() + "/missing.mp4").get();
		// A stream that cannot be fetched makes the player show its error toast and finish.
		waitFor("error", () -> broken.isFinishing());
		assertEquals(a.getString(R.string.player_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playerScreensFollowTheSensorOrStayLandscape() {
		VideoPlayerPortAndLandActivity a = player(server.url() + "/files/v1003-72k.mp4").get();
		a.orientationListener.onOrientationChanged(90);
		// In the port-and-land player a sensor reading switches to sensor-driven orientation with
		// screenMode 2, while the land-only player with the same extras always asks for landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, a.getRequestedOrientation());
		assertEquals(2, a.screenMode);
		VideoPlayerLandActivity land = Robolectric.buildActivity(VideoPlayerLandActivity.class,
				new Intent().putExtras(a.getIntent())).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, land.getRequestedOrientation());
	}

	@Test
	public void freeLiveFromTheUserCentrePlaysInLandscape() {
		LiveInteractActivity live = Robolectric.buildActivity(LiveInteractActivity.class).setup().get();
		Bundle b = VideoDetailNewActivity.playBundle("l4001", "", "新闻直播间");
		b.putString("ptype", "3");
		// The first call gets a copy, so adding freeliveId below does not change the bundle it was
		// given; without freeliveId the check fails with 917.
		AuthAsyncTask.PlayAuth(live, (Bundle) b.clone());
		waitFor("refusal", () -> dialogText().contains("(917)"));
		b.putString("freeliveId", "fl4001");
		// With the free live id the check passes and opens the landscape player on the live
		// stream.
		AuthAsyncTask.PlayAuth(live, b, "fl4001", "");
		Intent started = nextStarted();
		assertEquals(VideoPlayerLandActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getStringExtra("url").endsWith("/files/l4001-120k.ts"));
	}

	@Test
	public void downloadPermissionLeadsToTheDownloadOrToAnOrder() {
		Activity host = Robolectric.buildActivity(VideoDetailActivity.class,
				new Intent().putExtra("contentId", "v1001")).setup().get();
		ShadowLog.clear();
		// A free programme passes the download check, which only logs success and opens no screen.
		AuthAsyncTask.DownloadAuthShowDialog(host, "", "v1001", "春日来信", true);
		waitFor("authorised", () -> ShadowLog.getLogsForTag("AuthAsyncTask").stream()
				.anyMatch(l -> l.msg.equals("Auth success")));
		assertNull(shadowOf(app()).getNextStartedActivity());
		signIn(server);
		// A signed-in user without the product is sent to the order screen, which receives the
		// action and the refusal code 136.
		AuthAsyncTask.DownloadAuthShowDialog(host, "", "v3001", "夜航", true);
		Intent order = nextStarted();
		assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("download_video", order.getStringExtra("auth_action"));
		assertEquals(136, order.getIntExtra("statusCode", 0));
	}

	@Test
	public void newsItemOpensTheOlderDetailWithItsActions() {
		VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class,
				new Intent().putExtra("contentId", "v1001").putExtra("clickParam", 3)).setup().get();
		waitFor("detail", () -> a.progressDialog == null && text(a.findViewById(R.id.vd_info)).contains("林原"));
		assertEquals("春日来信", ((TextView) a.findViewById(R.id.vd_title)).getText().toString());
		a.findViewById(R.id.vd_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
		a.findViewById(R.id.vd_comment).performClick();
		// The comment action opens a web page for this content id.
		assertTrue(nextStarted().getStringExtra("url").endsWith("/comment/index.html?contentId=v1001"));
		a.findViewById(R.id.vd_like).performClick();
		assertTrue(a.findViewById(R.id.vd_like).isSelected());

		server.call("getVideoDetail", r -> {
			// Delaying the reply keeps the progress dialog up long enough to be dismissed with
			// back.
			Thread.sleep(500);
			return "{\"code\":0,\"info\":{\"contentId\":\"v1002\",\"title\":\"海边小站\"}}";
		});
		VideoDetailActivity left = Robolectric.buildActivity(VideoDetailActivity.class,
				new Intent().putExtra("contentId", "v1002")).setup().get();
		left.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on the progress dialog drops the screen's reference to it.
		assertNull(left.progressDialog);
		waitFor("reply", () -> ShadowLog.getLogsForTag(VideoDetailActivity.TAG).stream()
				.anyMatch(l -> l.msg.contains("海边小站")));
		// The late reply still arrives and is logged, but the title stays empty, so its data is
		// not applied after the user left.
		assertEquals("", ((TextView) left.findViewById(R.id.vd_title)).getText().toString());
	}

	@Test
	public void recommendationsShowOnTheirTabsAndOpenInPlace() {
		VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class,
				new Intent().putExtra("contentId", "v1001").putExtra("clickParam", 3)).setup().get();
		View tabs = a.findViewById(R.id.vd_recommend);
		waitFor("lists", () -> text(tabs).contains("城市之光"));
		a.findViewById(R.id.vd_recommend_tab1).performClick();
		waitFor("related", () -> text(tabs).contains("夜航"));
		assertFalse(text(tabs).contains("城市之光"));
		a.findViewById(R.id.vd_recommend_tab2).performClick();
		assertTrue(text(tabs).contains("城市之光"));
		ViewGroup list = (ViewGroup) a.findViewById(R.id.vd_recommend_list);
		View seaside = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			// Keeps the last child that mentions the programme and is tagged as a related row, so
			// an entry from the other tab is not picked.
			seaside = text(list.getChildAt(i)).contains("海边小站") && "related".equals(list.getChildAt(i).getTag())
					? list.getChildAt(i) : seaside;
		}
		seaside.performClick();
		// The tap reloads the same screen with the new programme instead of opening another one.
		waitFor("reloaded", () -> "海边小站".equals(((TextView) a.findViewById(R.id.vd_title)).getText().toString()));
		assertEquals("v1002", a.currentContentId);
	}
}
