/*
 * Tests the home tab and the interactive tab, and provides static helpers that other test classes
 * reuse. startMain launches LoadingActivity and follows the MainActivity it starts. startHome then
 * takes BaseActivity.currentActivity as the home tab and waits until all five pages are loaded.
 * served swaps a server path for a handler that can be held by a latch and fail on a chosen ask,
 * and returns a counter that tests wait on. pull sends a downward touch and runs the main looper
 * so the refresh is heard.
 */
package com.zalvafen.video.cctv3;

import static com.zalvafen.video.cctv3.TestHost.app;
import static com.zalvafen.video.cctv3.TestHost.follow;
import static com.zalvafen.video.cctv3.TestHost.nextStarted;
import static com.zalvafen.video.cctv3.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.StartApi;
import com.zalvafen.video.cctv3.adapter.InfoGridAdapter;
import com.zalvafen.video.cctv3.adapter.InfoListAdapter;
import com.zalvafen.video.cctv3.adapter.VarietyAdapter;
import com.zalvafen.video.cctv3.beans.ActionReport;
import com.zalvafen.video.cctv3.beans.Info;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.db.ReminderStore;
import com.zalvafen.video.cctv3.ui.activity.LoadingActivity;
import com.zalvafen.video.cctv3.util.CacheManager;
import com.zalvafen.video.cctv3.view.MyImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The home tab and the interactive list tab: their pages and areas, refreshes, and what their items
 * open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Path prefix of the home tab's content. The index and each page's JSON sit under it.
	 */
	static final String HOME = "/clt4/home/clt4/sy";
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer();
		CacheManager.getInstance(app()).clear();
		StartApi.update(server).getAsJsonObject("info").getAsJsonArray("list").get(0).getAsJsonObject()
				.addProperty("isupdate", "0");
	}

	@After
	public void tearDown() {
		TestHost.stop(server);
	}

	/** The main screen, reached from the launcher. */
	static MainActivity startMain() {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		return follow(MainActivity.class);
	}

	/** The home tab with every page shown. */
	static RecommendedActivity startHome() {
		startMain();
		// Assumes MainActivity shows the home tab first, making it the current activity.
		RecommendedActivity home = (RecommendedActivity) BaseActivity.currentActivity;
		// The default content has five pages. isLoadingMore must be false so no page is still
		// pending.
		waitFor("home pages", () -> home.totalPages == 5 && home.currentPage == 5 && !home.isLoadingMore);
		return home;
	}

	/** The first view under root showing text. */
	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static View withText(android.app.Activity activity, String text) {
		return withText(activity.getWindow().getDecorView(), text);
	}

	/** Clicks the nearest view at or above v that listens for clicks. */
	static void click(View v) {
		// Climbs from v to its parents until one has a click listener. It requires such an
		// ancestor to exist.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** The container of the area titled title. */
	static ViewGroup area(android.app.Activity activity, String title) {
		// Relies on the layout: the area's title sits two levels below the row that holds
		// home_area_container.
		View row = (View) withText(activity, title).getParent().getParent();
		return (ViewGroup) row.findViewById(R.id.home_area_container);
	}

	/**
	 * Counts cells across the container's child rows. For example, two rows of two cells give 4.
	 */
	static int cells(ViewGroup container) {
		int n = 0;
		for (int i = 0; i < container.getChildCount(); i++) {
			n += ((ViewGroup) container.getChildAt(i)).getChildCount();
		}
		return n;
	}

	/** Pulls page down from its top and lets the app hear it. */
	static void pull(View page) {
		long t = SystemClock.uptimeMillis();
		// A down at y=10 and an up at y=400 100 ms later make a 390-pixel pull from the top.
		// Idling the main looper lets the list's listener run before returning.
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Serves path once held opens, failing the ask numbered failing; returns the count of asks. */
	static AtomicInteger served(ContentServer server, String path, CountDownLatch held, int failing) {
		// The original JSON is read before the path is replaced, so the handler can still serve
		// the real content.
		String json = server.data("content" + path);
		AtomicInteger asked = new AtomicInteger();
		server.path(path, r -> {
			// The await's result is ignored, so a latch that is never released still lets the
			// reply go out after 10 seconds.
			held.await(10, TimeUnit.SECONDS);
			// Asks are numbered from 1. The ask equal to failing throws, which makes the server
			// fail that request. With failing 0 nothing ever fails.
			if (asked.incrementAndGet() == failing) {
				throw new IllegalStateException("down");
			}
			return json;
		});
		return asked;
	}

	static String started(Intent intent) {
		// Only works for explicit intents. Tests use it to name the started screen.
		return intent.getComponent().getClassName();
	}

	private static ActionReport lastReport() {
		List<ActionReport> reports = BaseApplication.getInstance().getActionReports();
		// Throws if no report has been recorded yet.
		return reports.get(reports.size() - 1);
	}

	@Test
	public void homeTabShowsTheIndexPagesBelowItsTitleBar() {
		RecommendedActivity home = startHome();
		// All five pages are in the adapter. The title bar, the hot area and the footer match the
		// default content.
		assertEquals(5, home.contentAdapter.getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_title_layout).getVisibility());
		assertEquals(5, home.titleItems.size());
		assertNotNull(withText(home.titleAdapter, "排行"));
		assertEquals(4, cells(area(home, "热播推荐")));
		assertNotNull(withText(home, "进入直播"));
		assertNotNull(withText(home, "要闻"));
		assertEquals("已全部加载", ((TextView) home.findViewById(R.id.refresh_footer)).getText().toString());
		assertFalse(home.isRefreshing);

		withText(home.titleAdapter, "排行").performClick();
		Intent top = nextStarted();
		assertEquals(TopVideoActivity.class.getName(), started(top));
		// The ranking item opens TopVideoActivity with the ranking index path.
		assertEquals("/clt4/home/clt4/ph/index.json", top.getStringExtra("path"));
	}

	@Test
	public void homePageThatIsNoAreaShowsNothing() {
		// A page answering HTML still counts as one of the five pages, but its area at index 2 is
		// hidden.
		server.path(HOME + "/zx/index.json", r -> "<html>busy</html>");
		RecommendedActivity home = startHome();
		assertEquals(5, home.contentAdapter.getCount());
		assertEquals(View.GONE, ((ViewGroup) home.findViewById(R.id.home_areas)).getChildAt(2).getVisibility());
	}

	@Test
	public void homeReloadsWhenPulledAndOnTheRefreshBroadcast() {
		CountDownLatch held = new CountDownLatch(1);
		// The page under zx is held until released, and its second ask fails.
		AtomicInteger asked = served(server, HOME + "/zx/index.json", held, 2);
		startMain();
		RecommendedActivity home = (RecommendedActivity) BaseActivity.currentActivity;
		// Loading stops at two pages while the held page waits.
		waitFor("pages 1 and 2", () -> home.contentAdapter.getCount() == 2);
		// Pulls while the held page is pending. Once it is released, all five pages must arrive.
		pull(home.refreshListView);
		held.countDown();
		waitFor("home pages", () -> home.currentPage == 5 && !home.isLoadingMore);
		TextView header = (TextView) home.findViewById(R.id.refresh_header);
		assertTrue(header.getText().toString().startsWith("下拉刷新"));
		// The next pull re-asks the held path. Its second ask fails, and loading-more must still
		// clear.
		pull(home.refreshListView);
		waitFor("page 3 failed", () -> asked.get() == 2 && !home.isLoadingMore);

		JsonObject grid = server.json("content" + HOME + "/tj/index.json").getAsJsonObject();
		// Removes entries 3 and then 2, highest first so the second index is unchanged. This
		// leaves two items.
		grid.getAsJsonArray("data").remove(3);
		grid.getAsJsonArray("data").remove(2);
		// The handler serializes the same JsonObject on every ask, so later edits to grid are
		// served without registering again.
		server.path(HOME + "/tj/index.json", r -> grid.toString());
		pull(home.refreshListView);
		// After the pull the hot area shows two cells and the page count stays at 5.
		waitFor("pulled refresh", () -> !home.isRefreshing && cells(area(home, "热播推荐")) == 2);
		assertEquals(5, home.contentAdapter.getCount());

		grid.getAsJsonArray("data").remove(1);
		// With one item left, the refresh broadcast alone must reload the area to a single cell.
		app().sendBroadcast(new Intent("com.user.refresh"));
		waitFor("broadcast refresh", () -> !home.isRefreshing && cells(area(home, "热播推荐")) == 1);
		assertEquals(5, home.contentAdapter.getCount());
	}

	@Test
	public void homeStopsPagingWhenAReloadLeavesFewerPages() {
		// The first ask for the third page fails, so the home tab stops at page 2.
		served(server, HOME + "/zx/index.json", new CountDownLatch(0), 1);
		startMain();
		RecommendedActivity home = (RecommendedActivity) BaseActivity.currentActivity;
		waitFor("page 3 failed", () -> home.currentPage == 2 && !home.isLoadingMore && !home.isRefreshing);
		// Another screen's slow task holds the tasks' queue while the user asks for more, then pulls.
		CountDownLatch busy = new CountDownLatch(1);
		// AsyncTask.execute queues on one serial executor. While this task waits on busy, the
		// app's load-more and refresh tasks queue up behind it.
		new android.os.AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					busy.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				return null;
			}
		}.execute();
		// Load-more and pull are both requested while the queue is blocked.
		home.findViewById(R.id.refresh_footer).performClick();
		pull(home.refreshListView);
		JsonObject index = server.json("content" + HOME + "/index.json").getAsJsonObject();
		// The index is cut down to two entries, so the reload reports a single page.
		while (index.getAsJsonArray("data").size() > 2) {
			index.getAsJsonArray("data").remove(2);
		}
		server.path(HOME + "/index.json", r -> index.toString());
		busy.countDown();
		// After the queue is released, the reload must leave one page and no paging still running.
		waitFor("reloaded", () -> home.totalPages == 1 && !home.isRefreshing && !home.isLoadingMore);
		assertEquals("已全部加载", ((TextView) home.findViewById(R.id.refresh_footer)).getText().toString());
	}

	@Test
	public void interactiveTabShowsItsPagesAndReloadsOnTheRefreshBroadcast() {
		MainActivity main = startMain();
		// Tab 3 is the interactive list, which becomes the current activity.
		main.switchTab(3);
		LiveInteractHome list = (LiveInteractHome) BaseActivity.currentActivity;
		waitFor("interactive pages", () -> list.pageCount == 4 && list.currentPage == 4
				&& withText(list, "投票专区") != null);
		// Four pages load into three adapter items.
		assertEquals(3, list.contentAdapter.getCount());
		assertNotNull(withText(list.titleAdapter, "活动"));
		// The title item opens ApplyActivity with its product id.
		withText(list.titleAdapter, "报名").performClick();
		Intent apply = TestHost.nextStarted();
		assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals("apply-2026", apply.getStringExtra("productId"));
		assertNotNull(withText(list, "非常6+1"));
		assertEquals("已全部加载", ((TextView) list.findViewById(R.id.refresh_footer)).getText().toString());

		// Closing the advertise removes its close label.
		withText(list, "关闭").performClick();
		waitFor("advertise closed", () -> withText(list, "关闭") == null);

		String cards = server.data("content/clt4/home/clt4/hd/zt/index.json");
		// The cards page is served with one card renamed, so the reload can be told apart from the
		// first load.
		server.path("/clt4/home/clt4/hd/zt/index.json", r -> cards.replace("投票专区", "新的投票"));
		app().sendBroadcast(new Intent("com.user.refresh"));
		// The refresh broadcast reloads every page. The renamed card replaces the old one and the
		// advertise comes back.
		waitFor("reloaded", () -> withText(list, "新的投票") != null && list.currentPage == 4);
		assertNull(withText(list, "投票专区"));
		assertEquals(3, list.contentAdapter.getCount());
		assertNotNull(withText(list, "关闭"));
	}

	@Test
	public void interactivePageThatIsNoAreaShowsNothing() {
		// A page answering HTML leaves the adapter at three items.
		server.path("/clt4/home/clt4/hd/gg/index.json", r -> "<html>busy</html>");
		MainActivity main = startMain();
		main.switchTab(3);
		LiveInteractHome list = (LiveInteractHome) BaseActivity.currentActivity;
		waitFor("interactive pages", () -> list.currentPage == 4 && withText(list, "投票专区") != null);
		assertEquals(3, list.contentAdapter.getCount());
	}

	@Test
	public void interactivePagesThatFailAreLoadedAgainByPullAndFooter() {
		AtomicInteger tries = new AtomicInteger();
		CountDownLatch held = new CountDownLatch(1);
		for (String page : new String[] { "dh", "gg", "zt" }) {
			String path = "/clt4/home/clt4/hd/" + page + "/index.json";
			String json = server.data("content" + path);
			// The dh and zt paths throw on their first ask only. gg never fails but waits for
			// held. tries counts asks across all three paths.
			AtomicBoolean down = new AtomicBoolean(!page.equals("gg"));
			server.path(path, r -> {
				tries.incrementAndGet();
				if (page.equals("gg")) {
					held.await(10, TimeUnit.SECONDS);
				}
				if (down.getAndSet(false)) {
					throw new IllegalStateException("busy");
				}
				return json;
			});
		}
		LiveInteractHome list = Robolectric.buildActivity(LiveInteractHome.class).setup().get();
		// The first failed page shows one toast.
		waitFor("page 1 failed", () -> tries.get() == 1 && ShadowToast.shownToastCount() == 1);
		list.findViewById(R.id.refresh_footer).performClick();
		// The first footer click retries the failed page, and the next page is asked and held,
		// which brings tries to 3.
		waitFor("page 2 asked", () -> tries.get() == 3);
		// A second footer click is made while that page is still held. After release, the fourth
		// ask fails, currentPage stays at 3 and a second toast appears.
		list.findViewById(R.id.refresh_footer).performClick();
		held.countDown();
		waitFor("page 4 failed", () -> tries.get() == 4 && list.currentPage == 3 && ShadowToast.shownToastCount() == 2);
		// The pull reloads and now every page succeeds.
		pull(list.refreshView);
		waitFor("all pages", () -> list.currentPage == 4 && withText(list, "投票专区") != null);
		assertEquals(3, list.contentAdapter.getCount());
		assertNotNull(withText(list, "非常6+1"));
	}

	@Test
	public void interactiveListTellsWhenItsIndexFails() {
		// The interactive index itself fails on every ask.
		server.path("/clt4/home/clt4/hd/index.json", r -> {
			throw new IllegalStateException("down");
		});
		LiveInteractHome list = Robolectric.buildActivity(LiveInteractHome.class).setup().get();
		waitFor("failure", () -> "获取数据失败，请稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// On failure the loading dialog is hidden and no content is added.
		assertFalse(list.loadingDialog.isShowing());
		assertEquals(0, list.contentAdapter.getCount());
	}

	@Test
	public void liveRowsEnterTheLiveAndBookAndCancelReminders() throws Exception {
		RecommendedActivity home = startHome();
		// Opening a live row starts LiveInteractActivity for L1001 and records report action 10036
		// with a content id built from its labels.
		click(withText(home, "综艺喜乐汇"));
		Intent live = nextStarted();
		assertEquals(LiveInteractActivity.class.getName(), started(live));
		assertEquals("L1001", live.getStringExtra("liveId"));
		assertEquals(10036, lastReport().getActionValue());
		assertEquals("新直播-直播-综艺喜乐汇", lastReport().getContentId());

		View row = withText(home, "星光大道");
		// Climbs from the title to the row that holds the booking button.
		while (row.findViewById(R.id.home_variety_bt) == null) {
			row = (View) row.getParent();
		}
		TextView button = (TextView) row.findViewById(R.id.home_variety_bt);
		assertEquals("预约提醒", button.getText().toString());
		// Booking switches the button label, starts the live screen with liveType 1 and its start
		// time, and stores a reminder. The reminder's key is the start time joined to the row's
		// label.
		button.performClick();
		assertEquals("取消提醒", button.getText().toString());
		Intent booked = nextStarted();
		assertEquals(LiveInteractActivity.class.getName(), started(booked));
		assertEquals(1, booked.getIntExtra("liveType", 0));
		String key = booked.getStringExtra("startTime") + "直播：星光大道";
		assertTrue(ReminderStore.hasReminder(app(), key, "L1002"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
		// The alarm must trigger exactly at the start time, parsed with the pattern used for
		// startTime.
		long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(booked.getStringExtra("startTime"))
				.getTime();
		assertEquals(start, alarms.getNextScheduledAlarm().triggerAtTime);
		Thread.sleep(1000);
		// After a reload the row must still show the booked state.
		home.onRefresh();
		waitFor("reloaded", () -> !home.isRefreshing && withText(home, "取消提醒") != null);

		// Cancelling restores the label, removes the reminder and its alarm, and starts no screen.
		button.performClick();
		assertEquals("预约提醒", button.getText().toString());
		assertFalse(ReminderStore.hasReminder(app(), key, "L1002"));
		assertNull(alarms.getNextScheduledAlarm());
		assertNull(shadowOf(app()).getNextStartedActivity());

		click(withText(home, "星光大道"));
		assertEquals(LiveInteractActivity.class.getName(), started(nextStarted()));
	}

	@Test
	public void coversNewsAndCardsOpenWhatTheyName() {
		RecommendedActivity home = startHome();
		((ViewGroup) area(home, "热播推荐").getChildAt(0)).getChildAt(0).performClick();
		Intent programme = nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), started(programme));
		assertEquals("V2001", programme.getStringExtra("contentId"));
		assertEquals("3", programme.getStringExtra("clickParam"));

		// News opens the news detail screen, named by class name, with the Info passed as a
		// parcel.
		click(withText(home, "晚会节目单公布"));
		Intent news = nextStarted();
		assertEquals("com.zalvafen.video.cctv3.ZiXunDetailActivity", started(news));
		assertEquals("N3001", news.getStringExtra("contentId"));
		assertEquals("晚会节目单公布", ((Info) news.getParcelableExtra("info")).getTitle());

		waitFor("cards", () -> withText(home, "春晚专题") != null);
		// Cards load late, so the test waits for them. The card opens ComplexActivity on its path
		// and records report 10041.
		click(withText(home, "春晚专题"));
		Intent card = nextStarted();
		assertEquals(ComplexActivity.class.getName(), started(card));
		assertEquals("/clt4/home/clt4/zy/index.json", card.getStringExtra("path"));
		assertEquals(10041, lastReport().getActionValue());
		assertEquals("春晚专题", lastReport().getContentId());

		click(withText(home, "排行榜"));
		assertEquals(TopVideoActivity.class.getName(), started(nextStarted()));
		assertEquals("排行榜", lastReport().getContentId());

		// The activity title item opens the web screen with clickType "2".
		withText(home.titleAdapter, "活动").performClick();
		Intent web = nextStarted();
		assertEquals(InteractiveDetailActivity.class.getName(), started(web));
		assertEquals(server.url() + "/files/activity-1k.html", web.getStringExtra("url"));
		assertEquals("2", web.getStringExtra("clickType"));
	}

	@Test
	public void reusedLiveRowsOpenOnlyTheirOwnItem() {
		android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		// Two live entries: L1001 with no times, and L1002 with a future start, which makes it
		// bookable.
		List<RecommendData> lives = new Gson().fromJson("[{title:'综艺喜乐汇',liveId:'L1001',coverClickType:0,coverParam:'1',"
				+ "liveType:1},{title:'星光大道',liveId:'L1002',coverClickType:0,coverParam:'1',liveType:2,"
				+ "startTime:'2099-01-01 20:00:00',endTime:'2099-01-01 22:00:00'}]", new TypeToken<List<RecommendData>>() {
				}.getType());
		VarietyAdapter variety = new VarietyAdapter(activity, lives, null, "直播");
		// Row 0 is built by reusing the view made for row 1, so no booking state from row 1 may
		// carry over.
		View row = variety.getView(0, variety.getView(1, null, null), null);
		// The button of the reused row opens L1001 and books nothing for L1002.
		click(row.findViewById(R.id.home_variety_bt));
		assertEquals("L1001", nextStarted().getStringExtra("liveId"));
		assertFalse(ReminderStore.hasReminder(app(), "2099-01-01 20:00:00直播：星光大道", "L1002"));
		// Rebinding the row to item 1 leaves the row itself with no click listener, so
		// performClick returns false and nothing starts.
		assertFalse(variety.getView(1, row, null).performClick());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void reusedNewsRowsShowOnlyTheirOwnPictures() {
		android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		// Item 0 carries a cover, a tag image and another image. Item 1 has only a title.
		List<Info> infos = new Gson().fromJson("[{title:'a',cover:'" + server.url() + "/img/a.png',aspect:'" + server.url()
				+ "/img/t.png',himgM6:'" + server.url() + "/img/m.png'},{title:'b'}]", new TypeToken<List<Info>>() {
				}.getType());
		InfoListAdapter list = new InfoListAdapter(infos, activity);
		// Binding item 1 into the view made for item 0 must clear the picture URL in both the list
		// and the grid adapters.
		View news = list.getView(1, list.getView(0, null, null), null);
		assertNull(((MyImageView) news.findViewById(R.id.info_img)).getImageUrl());
		InfoGridAdapter grid = new InfoGridAdapter(infos, activity, 100);
		View card = grid.getView(1, grid.getView(0, null, null), null);
		assertNull(((MyImageView) card.findViewById(R.id.info_img)).getImageUrl());
		assertNull(((MyImageView) card.findViewById(R.id.info_tag)).getImageUrl());
	}
}
