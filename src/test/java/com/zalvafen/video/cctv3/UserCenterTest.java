/*
 * Robolectric tests that drive the user centre, and the favourites, subscriptions and orders
 * screens it opens, against a local stub content server. Each test starts a server, creates one
 * account on it, and keeps that account's server-side store in data. Tests seed history,
 * favourites and orders there before opening a screen and check it again afterwards. The centre is
 * reached through the main screen's bottom tab. Signed-in tests call signIn before openUserCenter,
 * because signIn only writes the stored uid, token and login flag the screens read. Async loads
 * are awaited with waitFor, and dialogs are confirmed through the most recently shown dialog.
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
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvafen.stub.Accounts;
import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.PayApi;
import com.zalvafen.stub.UserApi;
import com.zalvafen.video.cctv3.asynctasks.AddFavoriteTask;
import com.zalvafen.video.cctv3.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user centre (history, favourites, subscriptions, nickname) and the favourites,
 * subscriptions and orders screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
	/**
	 * A fresh stub server per test, stopped again in tearDown.
	 */
	private ContentServer server;
	/**
	 * The one account each test acts as; its uid and token are what signIn stores.
	 */
	private Accounts.User user;
	/**
	 * The server-side store for user; tests add to its lists directly and assert on them after the
	 * screens act.
	 */
	private UserApi.UserData data;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer();
		user = server.accounts.create("13800000001", "secret");
		data = UserApi.data(server, user);
	}

	@After
	public void tearDown() {
		TestHost.stop(server);
	}

	private void signIn() {
		// Writes the same three stored values a real sign-in would, so later screens treat the app
		// as logged in without going through the sign-in screen.
		AppUtils.saveUserInfo(app(), user.uid, "1");
		AppUtils.saveToken(app(), user.token);
		AppUtils.setLoginState(app(), true);
	}

	/** Opens the user centre from the main screen's bottom bar and waits for its loads. */
	private UserCenterNewActivity openUserCenter() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_4).performClick();
		UserCenterNewActivity center = (UserCenterNewActivity) BaseActivity.currentActivity;
		// The nickname only fills in when signed in, so a signed-out centre counts as loaded once
		// the history adapter exists and the content is visible.
		waitFor("loads", () -> center.historyAdapter != null && center.contentView.getVisibility() == View.VISIBLE
				&& (center.nicknameView.length() > 0 || !AppUtils.isLoggedIn(app())));
		return center;
	}

	private static void click(ListView list, int position) {
		// Renders a fresh row for position and passes position both as the position and as the row
		// id, so the list's item-click listener sees the same values a real tap would give.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String row(ListView list, int position, int id) {
		// Reads a label from a freshly rendered row rather than an on-screen child, so rows
		// outside the visible area can still be checked.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static Dialog confirmLatest() {
		// Uses whichever dialog was shown last, so it must be called right after the action that
		// opens the confirmation; the dialog is returned so its message can be checked after OK
		// was pressed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_factory_bt_ok).performClick();
		return dialog;
	}

	private void watched(String type, String contentId, int seconds) {
		UserApi.addHistory(server, user, type, contentId, seconds);
	}

	private void favorite(String type, String contentId) throws Exception {
		JsonObject f = new JsonObject();
		f.addProperty("contentId", contentId);
		f.addProperty("type", type);
		// The "T" prefix gives a predictable title, so a favourite stored as 3001 shows as
		// "T3001".
		f.addProperty("title", "T" + contentId);
		f.addProperty("contentType", type);
		f.addProperty("categoryId", "5");
		// Goes straight into the server-side list with no request, so it only shows in the app
		// after a screen reloads favourites.
		data.favorites.add(f);
	}

	@Test
	public void historyPageListsWhatWasWatchedWithNickname() {
		watched("1", "1001", 100);
		watched("1", "1002", 3000);
		watched("3", "3001", 60);
		signIn();
		UserCenterNewActivity center = openUserCenter();
		ListView list = center.historyListView;
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("新年音乐会直播", row(list, 0, R.id.tv_title));
		// The list is newest first: row 0 is the last programme watched, row 1 the one watched for
		// 3000 s, and row 2 the first, 1001.
		assertTrue(row(list, 0, R.id.tv_watched_time).startsWith("上次观看 20"));
		assertEquals("已看完", row(list, 1, R.id.tv_watched_time));
		// 1001 was watched for 100 s, which shows as 01:40, i.e. 1 min 40 s.
		assertEquals("观看至 01:40", row(list, 2, R.id.tv_watched_time));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, MainActivity.bottomBar.getVisibility());
		assertEquals("昵称：用户" + user.uid, center.nicknameView.getText().toString());
		assertEquals(View.GONE, center.findViewById(R.id.user_login).getVisibility());
	}

	@Test
	public void liveHistoryRowResetsARecycledRow() {
		watched("2", "3001", 60);
		watched("1", "1001", 100);
		signIn();
		ListView list = openUserCenter().historyListView;
		// Newest first, so row 0 is 1001 and row 1 is the type "2" item.
		View row = list.getAdapter().getView(0, null, list);
		ImageView cover = (ImageView) row.findViewById(R.id.myImageView);
		assertEquals(ImageView.ScaleType.FIT_XY, cover.getScaleType());
		// Passing row as the convert view reuses row 0's views for row 1, so the live row must
		// reset the scale type and clear the watched time it would otherwise inherit.
		list.getAdapter().getView(1, row, list);
		assertEquals(ImageView.ScaleType.FIT_CENTER, cover.getScaleType());
		assertEquals("", ((TextView) row.findViewById(R.id.tv_watched_time)).getText().toString());
	}

	@Test
	public void signedOutUserCentreLocksHistoryAndOffersSignIn() {
		UserCenterNewActivity center = openUserCenter();
		assertTrue(center.historyLocked);
		assertEquals(View.VISIBLE, center.historyEmptyView.getVisibility());
		assertEquals(View.GONE, center.historyListView.getVisibility());
		// Signed out, the bottom bar hides while the user centre is showing; switching to another
		// tab brings it back and returning hides it again.
		assertEquals(View.GONE, MainActivity.bottomBar.getVisibility());
		MainActivity main = MainActivity.getInstance();
		main.switchTab(3);
		assertEquals(View.VISIBLE, MainActivity.bottomBar.getVisibility());
		main.findViewById(R.id.main_tab_4).performClick();
		assertEquals(View.GONE, MainActivity.bottomBar.getVisibility());

		center.findViewById(R.id.user_tab_2).performClick();
		assertEquals(View.VISIBLE, center.subscriptionEmptyView.getVisibility());
		center.findViewById(R.id.user_login).performClick();
		assertEquals(LoginAndRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
		center.findViewById(R.id.user_register).performClick();
		assertEquals(AKeyRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void historyRowsOpenDetailOrLiveWhenAllowed() {
		watched("1", "1001", 100);
		watched("3", "3001", 60);
		signIn();
		UserCenterNewActivity center = openUserCenter();
		// Newest first, so row 1 is 1001 and row 0 is the live item 3001.
		click(center.historyListView, 1);
		Intent detail = nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("contentId"));
		assertEquals("play_video", detail.getStringExtra("auth_action"));
		// The history row passes clickParam as an int, whereas the favourites page passes the
		// string "6".
		assertEquals(6, detail.getIntExtra("clickParam", -1));

		click(center.historyListView, 0);
		Intent live = nextStarted();
		assertEquals(LiveInteractActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("3001", live.getStringExtra("liveId"));
		assertEquals("3001", live.getStringExtra("liveid"));
		assertEquals("play_video", live.getStringExtra("auth_action"));
		assertEquals("3", live.getStringExtra("ptype"));

		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next tap on the live row starts nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(center.historyListView, 0);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void historyDeletesTickedRowsByTypeAndClearsAll() {
		watched("1", "1", 10);
		watched("1", "12", 10);
		watched("3", "3001", 10);
		signIn();
		UserCenterNewActivity center = openUserCenter();
		center.findViewById(R.id.history_edit).performClick();
		ListView list = center.historyListView;
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox)).setChecked(true);
		((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.checkBox)).setChecked(true);
		// Rows 0 and 1 are the two newest items, 3001 and 12, so only 1 should remain, both on
		// screen and on the server.
		center.findViewById(R.id.history_delete).performClick();
		waitFor("rows deleted", () -> center.historyList.size() == 1);
		assertEquals("1", center.historyList.get(0).getContentId());
		assertEquals(1, data.history.size());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		center.findViewById(R.id.history_clear).performClick();
		// Clear-all only acts after its confirmation dialog is accepted.
		confirmLatest();
		waitFor("history cleared", () -> center.historyList.isEmpty());
		assertTrue(data.history.isEmpty());
	}

	@Test
	public void favouritesPageShowsLivesFirstAndOpensThem() throws Exception {
		favorite("1", "1001");
		favorite("3", "3001");
		favorite("1", "1002");
		// The third favourite has an empty categoryId; it must still open the detail screen with
		// the same clickParam.
		data.favorites.get(2).addProperty("categoryId", "");
		signIn();
		UserCenterNewActivity center = openUserCenter();
		center.findViewById(R.id.user_tab_1).performClick();
		waitFor("favourites", () -> center.favoriteList.size() == 3);
		// 3001 was added second but is listed first, because lives are placed ahead of on-demand
		// items.
		assertEquals("T3001", row(center.favoriteListView, 0, R.id.row_title));
		assertEquals("直播", row(center.favoriteListView, 0, R.id.row_state));
		assertEquals("点播", row(center.favoriteListView, 1, R.id.row_state));

		click(center.favoriteListView, 0);
		Intent live = nextStarted();
		assertEquals(LiveInteractActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("3001", live.getStringExtra("liveId"));
		assertEquals("comment_play_video", live.getStringExtra("auth_action"));
		click(center.favoriteListView, 1);
		Intent detail = nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("6", detail.getStringExtra("clickParam"));
		click(center.favoriteListView, 2);
		detail = nextStarted();
		assertEquals("1002", detail.getStringExtra("contentId"));
		assertEquals("6", detail.getStringExtra("clickParam"));
	}

	@Test
	public void longPressDeletesAFavourite() throws Exception {
		favorite("3", "3001");
		favorite("1", "1001");
		signIn();
		UserCenterNewActivity center = openUserCenter();
		waitFor("favourites", () -> center.favoriteList.size() == 2);
		ListView list = center.favoriteListView;
		// The long-click listener is called directly with a null view, so deletion works from the
		// position alone.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		confirmLatest();
		waitFor("deleted", () -> center.favoriteList.size() == 1);
		assertEquals("1001", center.favoriteList.get(0).getContentId());
		assertEquals(1, data.favorites.size());
		// Added only on the server, so it shows up only after leaving and re-entering the user
		// centre tab reloads favourites.
		favorite("1", "1003");
		MainActivity.getInstance().findViewById(R.id.main_tab_0).performClick();
		MainActivity.getInstance().findViewById(R.id.main_tab_4).performClick();
		waitFor("the favourite added elsewhere", () -> center.favoriteList.size() == 2);
	}

	@Test
	public void subscriptionsPageListsOrdersAndReportsTheVisit() {
		UserApi.order(data, "p9", "电影包月");
		signIn();
		UserCenterNewActivity center = openUserCenter();
		waitFor("subscriptions", () -> center.subscriptions.size() == 1);
		// Cleared so that entry 0 is the report sent by the tab switch below, which carries the
		// value 17.
		BaseApplication.getInstance().getActionReports().clear();
		center.findViewById(R.id.user_tab_2).performClick();
		assertEquals(2, center.currentPage);
		assertEquals("电影包月", row(center.subscriptionListView, 0, R.id.row_title));
		assertEquals(View.VISIBLE, center.subscriptionListView.getVisibility());
		assertEquals(17, BaseApplication.getInstance().getActionReports().get(0).getActionValue());
	}

	@Test
	public void favouriteScreenDeletesTheTappedRowAndAllOfATab() throws Exception {
		favorite("1", "1001");
		favorite("1", "1002");
		favorite("3", "3001");
		signIn();
		openUserCenter().findViewById(R.id.user_favorites).performClick();
		FavoriteActivity screen = follow(FavoriteActivity.class);
		// Type "1" favourites fill the first tab and the type "3" one fills the second.
		waitFor("tabs", () -> screen.firstTabFavorites.size() == 2 && screen.secondTabFavorites.size() == 1);
		click(screen.firstTabListView, 1);
		ListView list = screen.firstTabListView;
		// After row 1 is tapped, row 0's state view stays hidden, and row 1's state view is the
		// control that asks to delete that row.
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.row_state).getVisibility());
		list.getAdapter().getView(1, null, list).findViewById(R.id.row_state).performClick();
		confirmLatest();
		waitFor("row deleted", () -> screen.firstTabFavorites.size() == 1);
		assertEquals("1001", screen.firstTabFavorites.get(0).getContentId());

		screen.findViewById(R.id.favorite_tab_1).performClick();
		screen.findViewById(R.id.favorite_delete_all).performClick();
		confirmLatest();
		waitFor("tab deleted", () -> screen.secondTabFavorites.isEmpty());
		// Of the three favourites, 1002 was deleted by row and 3001 by the tab's delete-all,
		// leaving 1001.
		assertEquals(1, data.favorites.size());
	}

	@Test
	public void addFavouriteTellsItsListener() {
		signIn();
		boolean[] told = new boolean[1];
		new AddFavoriteTask(app()).setCollectStateListener(() -> told[0] = true).execute("1", "1003");
		waitFor("added", () -> told[0]);
		assertEquals("1003", data.favorites.get(0).get("contentId").getAsString());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subscriptionScreenSubscribesAndCancels() {
		PayApi.setPaid(server, user.uid, "p_vip");
		signIn();
		openUserCenter().findViewById(R.id.user_subscriptions).performClick();
		SubscriptionActivity screen = follow(SubscriptionActivity.class);
		waitFor("channels", () -> screen.unsubscribedList.size() == 3);
		// Row 1 of the recommended list is product p102; confirming moves it from three
		// unsubscribed channels to the subscribed list.
		click(screen.recommendListView, 1);
		confirmLatest();
		waitFor("subscribed", () -> screen.subscribedList.size() == 1);
		assertEquals("p102", screen.subscribedList.get(0).getProductId());
		assertEquals(2, screen.unsubscribedList.size());
		assertEquals("已订阅(1)", ((TextView) screen.findViewById(R.id.subscribed_title)).getText().toString());

		click(screen.subscribedListView, 0);
		confirmLatest();
		waitFor("cancelled", () -> screen.subscribedList.isEmpty());
		assertEquals(3, screen.unsubscribedList.size());
		// Cancelling does not remove the server order record; it sets that record's unsubscribed
		// flag to 1.
		assertEquals(1, data.orders.get(1).get("unsubscribed").getAsInt());
		screen.unsubscribedList.clear();
		// Reloading into a cleared list shows the cancelled channel returns from the server as
		// unsubscribed, not just from local state.
		new SubscriptionLoadTask(screen).execute();
		waitFor("reloaded", () -> screen.unsubscribedList.size() == 3);
		screen.findViewById(R.id.subscription_close).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void orderScreenCancelsAProductInForceOnly() {
		PayApi.setPaid(server, user.uid, "p_vip");
		signIn();
		openUserCenter().findViewById(R.id.user_orders).performClick();
		OrderActivity screen = follow(OrderActivity.class);
		waitFor("orders", () -> screen.orderList.size() == 1);
		ListView list = (ListView) screen.findViewById(R.id.order_list);
		click(list, 0);
		// The returned dialog still carries the message of the cancel prompt whose OK was just
		// pressed.
		Dialog alert = confirmLatest();
		assertEquals("您要退订\"会员专区\"产品吗？",
				((TextView) alert.findViewById(R.id.dialog_factory_msg)).getText().toString());
		waitFor("cancelled", () -> screen.orderList.get(0).getUnsubscribed() == 1);
		assertEquals(1, data.orders.get(0).get("unsubscribed").getAsInt());
		assertEquals("已退订", row(list, 0, R.id.row_state));

		click(list, 0);
		// A product already cancelled opens no new prompt, so the latest dialog is the dismissed
		// one.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With the order cancelled, the member-only programme now shows the order prompt.
		VideoDetailNewActivity vip = VideoTest.detail(VideoTest.fromUserCentre("c113"));
		waitFor("order prompt", () -> vip.orderView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void userCentreEntriesOpenSettingsAndDownloads() {
		UserCenterNewActivity center = openUserCenter();
		center.findViewById(R.id.user_settings).performClick();
		assertEquals(SystemSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
		center.findViewById(R.id.user_downloads).performClick();
		assertEquals(DownloadActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
