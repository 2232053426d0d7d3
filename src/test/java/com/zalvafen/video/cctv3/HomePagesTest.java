/*
 * Tests the screens the home page leads to, each against a fresh content server. setUp also clears
 * CacheManager and sets isupdate to "0" on the start reply's first update entry. Most tests open
 * the home screen through HomeTest.startHome, click a title-bar item found by its text, and take
 * the started activity with follow. Others build a screen directly with the extras it reads.
 * HomeTest.served holds or fails chosen server paths, and HomeTest.pull performs the
 * pull-to-refresh gesture.
 */
package com.zalvafen.video.cctv3;

import static com.zalvafen.video.cctv3.HomeTest.started;
import static com.zalvafen.video.cctv3.HomeTest.startHome;
import static com.zalvafen.video.cctv3.HomeTest.withText;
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

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.StartApi;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The screens the home page opens: a page of areas, a category's programmes, the top videos, the
 * title bar's editor, the city list; and the advertise of the registration screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
	/**
	 * The toast text these screens show when a load fails, shared by the failure tests.
	 */
	private static final String FAILURE = "获取数据失败，请稍后重试";
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer();
		// Cleared so that no response cached by an earlier test feeds the screens under test.
		CacheManager.getInstance(app()).clear();
		StartApi.update(server).getAsJsonObject("info").getAsJsonArray("list").get(0).getAsJsonObject()
				.addProperty("isupdate", "0");
	}

	@After
	public void tearDown() {
		TestHost.stop(server);
	}

	/** The screen that the home title bar's item name opens. */
	private static <T extends Activity> T openFromHome(String name, Class<T> cls) {
		// withText returns null when the title bar has no item named name, so a missing item fails
		// here with an exception.
		withText(startHome().titleAdapter, name).performClick();
		return follow(cls);
	}

	@Test
	public void complexPageShowsItsTitleBarAndAreasAndOpensTitleItems() {
		// A latch already at zero answers at once. With failing = 2 only the second ask to this
		// path throws.
		AtomicInteger asked = HomeTest.served(server, "/clt4/home/clt4/zy/tj/index.json", new CountDownLatch(0), 2);
		CountDownLatch held = new CountDownLatch(1);
		// failing = 0 never matches, because asks are counted from 1. This path is therefore only
		// delayed until held opens, never failed.
		HomeTest.served(server, "/clt4/home/clt4/zy/lb/index.json", held, 0);
		ComplexActivity page = openFromHome("综艺", ComplexActivity.class);
		// Page 1 shows while page 2 is still held.
		waitFor("page 1", () -> page.areaLayout.getCount() == 1);
		// The pull starts while page 2 is pending. Releasing it must still end with both pages
		// shown and refreshing cleared.
		HomeTest.pull(page.refreshView);
		held.countDown();
		waitFor("complex pages", () -> page.totalPages == 2 && page.currentPage == 2 && !page.refreshing);
		assertTrue(((TextView) page.findViewById(R.id.refresh_header)).getText().toString().startsWith("下拉刷新"));
		// The second pull re-asks the first page, which is ask 2 and fails. The third ask succeeds
		// and both pages come back.
		HomeTest.pull(page.refreshView);
		waitFor("page 1 failed", () -> asked.get() == 2 && !page.loadingMore);
		HomeTest.pull(page.refreshView);
		waitFor("reloaded", () -> asked.get() == 3 && page.currentPage == 2 && !page.refreshing);
		assertEquals(2, page.areaLayout.getCount());
		assertEquals(View.VISIBLE, page.titleLayout.getVisibility());
		assertEquals(3, page.titleItems.size());
		assertNotNull(withText(page, "综艺精选"));
		assertNotNull(withText(page, "综艺节目收视排行"));

		// The title item opens the category list with categoryId "101" and its title.
		withText(page.titleAdapter, "纪录片").performClick();
		Intent list = nextStarted();
		assertEquals(ComplexListActivity.class.getName(), started(list));
		assertEquals("101", list.getStringExtra("categoryId"));
		assertEquals("纪录片", list.getStringExtra("title"));
	}

	@Test
	public void complexPageTellsWhenItsIndexFails() {
		ComplexActivity page = Robolectric.buildActivity(ComplexActivity.class,
				new Intent(app(), ComplexActivity.class).putExtra("path", "/clt4/none/index.json")).setup().get();
		// String.valueOf turns the toast's CharSequence into a String so equals can match it. A
		// missing toast becomes "null" and keeps the wait going.
		waitFor("failure", () -> FAILURE.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(page.refreshing);
		// After the index failure the loading dialog is never created and no area is added.
		assertNull(page.loadingDialog);
		assertEquals(0, page.areaLayout.getCount());
	}

	@Test
	public void categoryListPagesAndOpensProgrammesOnlyWhenSignedIn() {
		ComplexListActivity list = openFromHome("纪录片", ComplexListActivity.class);
		waitFor("first page", () -> list.videoList.size() == 10);
		ListView rows = (ListView) list.findViewById(R.id.complex_list);
		// Position 10 is the row just after the first ten programmes. Clicking it asks for the
		// next page.
		rows.performItemClick(null, 10, 10);
		waitFor("second page", () -> list.videoList.size() == 20);
		assertEquals(2, list.pageIndex);
		rows.performItemClick(null, 20, 20);
		// 23 programmes make pages of 10, 10 and 3. After the third page the load-more footer is
		// gone.
		waitFor("last page", () -> list.videoList.size() == 23);
		assertEquals(View.GONE, ((View) withText(list, "点击加载更多")).getVisibility());
		assertEquals("纪录片第23集", list.videoList.get(22).getTitle());

		// Without a login a programme row starts nothing. Once logged in it opens the detail
		// screen with clickParam as an int 6.
		rows.performItemClick(null, 0, 0);
		assertNull(shadowOf(app()).getNextStartedActivity());
		AppUtils.setLoginState(app(), true);
		rows.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), started(detail));
		assertEquals("D10101", detail.getStringExtra("contentId"));
		assertEquals(6, detail.getIntExtra("clickParam", 0));
	}

	@Test
	public void categoryListTellsWhenTheCategoryCannotBeLoaded() {
		ComplexListActivity list = Robolectric.buildActivity(ComplexListActivity.class,
				new Intent(app(), ComplexListActivity.class).putExtra("categoryId", "999")).setup().get();
		waitFor("failure", () -> FAILURE.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(list.videoList.isEmpty());
		// The failed category leaves the list empty and pageIndex at its starting 1.
		assertEquals(1, list.pageIndex);
	}

	@Test
	public void topVideosShowCoversAndRankedRowsThatOpenTheProgramme() {
		TopVideoActivity top = openFromHome("排行", TopVideoActivity.class);
		// The ranking reply fills six list rows and three grid covers.
		waitFor("ranking", () -> top.listData.size() == 6);
		assertEquals(3, top.gridData.size());
		ListView rows = (ListView) top.findViewById(R.id.topvideo_list);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("1", ((TextView) first.findViewById(R.id.vd_number)).getText().toString());
		assertEquals("红楼梦", ((TextView) first.findViewById(R.id.vd_name)).getText().toString());
		assertEquals("主演：欧阳奋强", ((TextView) first.findViewById(R.id.vd_actor)).getText().toString());
		View fifth = rows.getAdapter().getView(4, null, rows);
		// The fifth row shows the placeholder type text.
		assertEquals("类型：加载中", ((TextView) fifth.findViewById(R.id.vd_type)).getText().toString());

		// Rows and covers both open the detail screen. Unlike the category list, clickParam here
		// is the String "6".
		rows.performItemClick(null, 1, 1);
		Intent detail = nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), started(detail));
		assertEquals("T4012", detail.getStringExtra("contentId"));
		assertEquals("6", detail.getStringExtra("clickParam"));
		GridView covers = (GridView) top.findViewById(R.id.topvideo_grid);
		covers.performItemClick(null, 0, 0);
		assertEquals("T4001", nextStarted().getStringExtra("contentId"));
	}

	@Test
	public void titleBarEditorListsTheItemsOpensThemAndCloses() {
		RecommendedActivity home = startHome();
		withText(home.titleAdapter, "编辑").performClick();
		EditNavigationBarActivity editor = follow(EditNavigationBarActivity.class);
		GridView items = (GridView) editor.findViewById(R.id.edit_navigation_grid);
		// The editor lists the five title-bar items, and item 3 is the city entry.
		assertEquals(5, items.getAdapter().getCount());
		assertEquals("城市", items.getAdapter().getItem(3));
		items.performItemClick(null, 2, 2);
		Intent list = nextStarted();
		assertEquals(ComplexListActivity.class.getName(), started(list));
		assertEquals("纪录片", list.getStringExtra("title"));
		editor.findViewById(R.id.edit_navigation_close).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void cityListOpensAndClosesProvincesAndConfirms() {
		CityListActivity cities = openFromHome("城市", CityListActivity.class);
		ExpandableListView list = cities.listView;
		// Expand-all opens every group and switches the button label. Pressing it again collapses
		// them.
		cities.expandButton.performClick();
		assertEquals("收起", cities.expandButton.getText().toString());
		for (int i = 0; i < cities.adapter.getGroupCount(); i++) {
			assertTrue(list.isGroupExpanded(i));
		}
		cities.expandButton.performClick();
		assertEquals("展开", cities.expandButton.getText().toString());
		assertFalse(list.isGroupExpanded(0));

		// Clicking group 3 expands it, records it as currentGroup and shows the floating header.
		// Clicking the header collapses that group again.
		list.performItemClick(null, 3, 3);
		assertTrue(list.isGroupExpanded(3));
		assertEquals(3, cities.currentGroup);
		assertEquals(View.VISIBLE, cities.floatingHeader.getVisibility());
		cities.floatingHeader.performClick();
		assertFalse(list.isGroupExpanded(3));

		cities.findViewById(R.id.city_list_confirm).performClick();
		// Confirming ends the screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		assertTrue(cities.isFinishing());
	}

	@Test
	public void registrationScreensAttachTheAdvertiseThatOpensAndCloses() {
		OneKeyRegisterSuccessByMailActivity mail = Robolectric.buildActivity(OneKeyRegisterSuccessByMailActivity.class)
				.setup().get();
		// The advertise fragment arrives after the server replies, so the test waits for its close
		// label.
		waitFor("mail advertise", () -> withText(mail, "关闭") != null);
		Fragment advertise = mail.getSupportFragmentManager().findFragmentById(R.id.llyt_advertise_attach_area);
		View cover = advertise.getView().findViewById(R.id.advertise_items);
		((android.view.ViewGroup) cover).getChildAt(0).performClick();
		Intent web = nextStarted();
		assertEquals(InteractiveDetailActivity.class.getName(), started(web));
		assertEquals(server.url() + "/files/welcome-1k.html", web.getStringExtra("url"));
		withText(mail, "关闭").performClick();
		// Closing removes the fragment from the container.
		waitFor("closed", () -> mail.getSupportFragmentManager().findFragmentById(R.id.llyt_advertise_attach_area) == null);

		OneKeyRegisterSuccessByPhoneNumberActivity phone = Robolectric
				.buildActivity(OneKeyRegisterSuccessByPhoneNumberActivity.class).setup().get();
		// The phone-number screen attaches its advertise to a container with a different id.
		waitFor("phone advertise", () -> phone.getSupportFragmentManager()
				.findFragmentById(R.id.ll_advertise_attach_area) != null && withText(phone, "关闭") != null);
	}

	@Test
	public void mailRegistrationStaysWhenTheAdvertiseReplyIsNoArea() {
		AtomicInteger asked = new AtomicInteger();
		// The advertise path answers with HTML instead of JSON and counts each ask.
		server.path("/clt4/home/clt4/qt/khdtg/tpw/index.json", r -> {
			asked.incrementAndGet();
			return "<html>busy</html>";
		});
		OneKeyRegisterSuccessByMailActivity mail = Robolectric.buildActivity(OneKeyRegisterSuccessByMailActivity.class)
				.setup().get();
		waitFor("asked", () -> asked.get() == 1);
		// The server is stopped before the asserts, so no later reply can attach a fragment after
		// the check.
		TestHost.stop(server);
		assertNull(mail.getSupportFragmentManager().findFragmentById(R.id.llyt_advertise_attach_area));
		assertFalse(mail.isFinishing());
	}
}
