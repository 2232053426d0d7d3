/*
 * Robolectric tests of the live interaction screen, opened with the extras the user centre's
 * history passes, against a stub server started for each test. Each test opens the live and waits
 * for the tab titles to arrive from the server. It then picks a tab by clicking its title and
 * waits either for a view id to appear or for the ViewPager child at that adapter position.
 * Several tests change LiveApi.state(server) between two openings, or register failing or
 * replacement replies, to show whether a screen reads the server or its local store. Sign-in is
 * only stored preferences, so a test can sign in before opening or between clicks.
 */
package com.zalvafen.video.cctv3;

import static com.zalvafen.video.cctv3.TestHost.app;
import static com.zalvafen.video.cctv3.TestHost.nextStarted;
import static com.zalvafen.video.cctv3.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvafen.stub.Accounts;
import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.LiveApi;
import com.zalvafen.video.cctv3.db.FreeLiveDbHelper;
import com.zalvafen.video.cctv3.db.LiveDbHelper;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.SizeChangeListener;
import com.zalvafen.video.cctv3.view.VoteView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The live screen and its tabs, as the user centre opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		// A fresh server each time, so votes, comments and draws stored by one test are not seen
		// by the next.
		server = TestHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Signs a new user in, as the login screen leaves it. */
	private void signIn() {
		// Creates the account on the stub and stores its uid, token and login flag in the app, as
		// the login screen leaves them.
		Accounts.User user = server.accounts.create("13800001111", "pw");
		AppUtils.saveUserInfo(app(), user.uid, "");
		AppUtils.saveToken(app(), user.token);
		AppUtils.setLoginState(app(), true);
	}

	/** The intent the user centre's history opens a live with. */
	private Intent liveIntent(String liveId) {
		Intent intent = new Intent(app(), LiveInteractActivity.class);
		// The live id is passed under both liveid and liveId and also as contentId, and freeliveId
		// is derived from it: L1001 gives fL1001.
		intent.putExtra("liveid", liveId);
		intent.putExtra("cover", server.url() + "/img/live.png");
		intent.putExtra("liveId", liveId);
		intent.putExtra("contentId", liveId);
		intent.putExtra("title", "晚会直播");
		intent.putExtra("auth_action", "play_video");
		intent.putExtra("ptype", "3");
		intent.putExtra("recommend", false);
		intent.putExtra("freeliveId", "f" + liveId);
		return intent;
	}

	private LiveInteractActivity open(Intent intent) {
		LiveInteractActivity live = Robolectric.buildActivity(LiveInteractActivity.class, intent).setup().get();
		// The tab titles arrive from the server asynchronously, so an empty tab strip means the
		// activity has not finished loading.
		waitFor("tabs", () -> ((LinearLayout) live.findViewById(R.id.live_tabs)).getChildCount() > 0);
		return live;
	}

	/** Shows tab i by its title and waits for its page's view. */
	private View tab(LiveInteractActivity live, int i, int viewId) {
		((LinearLayout) live.findViewById(R.id.live_tabs)).getChildAt(i).performClick();
		// A page's views can only be found once the pager has built and attached that page.
		waitFor("tab " + i, () -> live.findViewById(viewId) != null);
		return live.findViewById(viewId);
	}

	/** Shows tab i by its title and returns its page once built, of the given type. */
	private View page(LiveInteractActivity live, int i, Class<?> type) {
		((LinearLayout) live.findViewById(R.id.live_tabs)).getChildAt(i).performClick();
		// The pager keeps neighbouring pages attached as well, so page() matches on view type and
		// adapter position instead of an id.
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) live.findViewById(R.id.live_pager);
		View[] found = new View[1];
		waitFor("page " + i, () -> {
			// Each poll runs the main looper for 20 ms, so work posted by the tab click and the
			// pager can happen.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			for (int c = 0; c < pager.getChildCount(); c++) {
				View child = pager.getChildAt(c);
				if (type.isInstance(child) && position(child) == i) {
					// A one-element array, because the lambda cannot assign a local variable. If
					// several children match, the last one is kept.
					found[0] = child;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The adapter position of a pager's page, which ViewPager keeps in its layout params. */
	private static int position(View page) {
		try {
			// ViewPager keeps a page's adapter position only in a private field of its
			// LayoutParams. A failed lookup becomes an AssertionError, so the test fails rather
			// than matching the wrong page.
			java.lang.reflect.Field field = android.support.v4.view.ViewPager.LayoutParams.class.getDeclaredField("position");
			field.setAccessible(true);
			return field.getInt(page.getLayoutParams());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static String text(LiveInteractActivity live, int id) {
		return ((TextView) live.findViewById(id)).getText().toString();
	}

	private static void toast(String text) {
		waitFor("toast " + text, () -> ShadowToast.showedToast(text));
	}

	/** Scrolls a list to its end and lets its scroll listener hear it stop. */
	private static void scrollToEnd(ListView list) {
		// Robolectric does not lay out lists by itself, so the list is measured and laid out at
		// 480×800 after selecting its last row. The IDLE state is then passed straight to its
		// scroll listener, which the tests expect to load the next page.
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static String time(long offset) {
		// A time offset in milliseconds from now, in the format the live intent uses; -3600000 is
		// one hour ago.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + offset));
	}

	@Test
	public void openingKeepsCoverAndFreeLiveForTheUserCentre() {
		LiveInteractActivity live = open(liveIntent("L1001"));
		assertEquals("晚会直播", ((TextView) live.findViewById(R.id.live_title)).getText().toString());
		LinearLayout tabs = (LinearLayout) live.findViewById(R.id.live_tabs);
		// Runs the looper for 100 ms so the tabs are laid out. The loop then requires each tab to
		// be at least 40 px wider than its text.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			assertTrue(tab.getText() + " " + tab.getWidth(), tab.getWidth() >= 40 + tab.getPaint().measureText(tab.getText().toString()));
		}
		// Opening stores the free-live id and the cover locally, keyed by the live id, for the
		// user centre to read.
		assertEquals("fL1001", FreeLiveDbHelper.queryFreeLiveId(app(), "L1001"));
		assertEquals(server.url() + "/img/live.png", com.zalvafen.video.cctv3.db.CoverCache.query(app(), "L1001").getString("cover"));
	}

	@Test
	public void commentsLoadPageByPageUntilAllAreShown() {
		LiveInteractActivity live = open(liveIntent("L1001"));
		ListView list = (ListView) tab(live, 0, R.id.live_comment_list);
		// Comments come in pages of ten. The second footer click adds three (13), and the third
		// finds no more: it only shows load_completed and the count stays at 13.
		waitFor("first page", () -> list.getAdapter().getCount() == 10);
		live.findViewById(R.id.refresh_footer).performClick();
		waitFor("second page", () -> list.getAdapter().getCount() == 13);
		live.findViewById(R.id.refresh_footer).performClick();
		toast(live.getString(R.string.load_completed));
		assertEquals(13, list.getAdapter().getCount());
	}

	@Test
	public void postedCommentAndReplyAreListedAfter() {
		signIn();
		LiveInteractActivity live = open(liveIntent("L1001"));
		ListView list = (ListView) tab(live, 0, R.id.live_comment_list);
		waitFor("first page", () -> list.getAdapter().getCount() == 10);
		assertEquals(View.VISIBLE, live.findViewById(R.id.live_comment_bar).getVisibility());
		// The bar and the input swap: a click on the bar shows the input and hides the bar.
		live.findViewById(R.id.live_comment_bar).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, live.findViewById(R.id.live_comment_input).getVisibility());
		assertEquals(View.GONE, live.findViewById(R.id.live_comment_bar).getVisibility());
		((TextView) live.findViewById(R.id.live_comment_edit)).setText("第一次来");
		live.findViewById(R.id.live_comment_send).performClick();
		waitFor("input closed", () -> live.findViewById(R.id.live_comment_input).getVisibility() == View.GONE);

		// Row 0 is built directly from the adapter, and its reply button opens the same input as a
		// reply to that comment.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.comment_reply).performClick();
		assertEquals(View.VISIBLE, live.findViewById(R.id.live_comment_input).getVisibility());
		((TextView) live.findViewById(R.id.live_comment_edit)).setText("同意");
		live.findViewById(R.id.live_comment_send).performClick();
		waitFor("input closed", () -> live.findViewById(R.id.live_comment_input).getVisibility() == View.GONE);

		// After both sends, the footer click loads the rest: 13 earlier comments plus the post at
		// index 13 and the reply at index 14, shown with a prefix before its text.
		ListView shown = (ListView) live.findViewById(R.id.live_comment_list);
		waitFor("reloaded", () -> live.findViewById(R.id.refresh_footer).isEnabled());
		live.findViewById(R.id.refresh_footer).performClick();
		waitFor("all comments", () -> shown.getAdapter().getCount() == 15);
		View posted = shown.getAdapter().getView(13, null, shown);
		assertEquals("第一次来", ((TextView) posted.findViewById(R.id.comment_content)).getText().toString());
		View reply = shown.getAdapter().getView(14, null, shown);
		assertEquals("回复观众1：同意", ((TextView) reply.findViewById(R.id.comment_content)).getText().toString());
	}

	@Test
	public void commentNeedsSignIn() {
		LiveInteractActivity live = open(liveIntent("L1001"));
		tab(live, 0, R.id.live_comment_list);
		live.findViewById(R.id.live_comment_bar).performClick();
		((TextView) live.findViewById(R.id.live_comment_edit)).setText("你好");
		live.findViewById(R.id.live_comment_send).performClick();
		// Without a sign-in, send does not post; it only shows the sign-in toast.
		toast("请先登录");
	}

	@Test
	public void keyboardShowsAndHidesTheCommentInput() throws Exception {
		LiveInteractActivity live = open(liveIntent("L1001"));
		tab(live, 0, R.id.live_comment_list);
		// The listener is read from a private field of the root layout and called directly instead
		// of resizing the view. The checks after each call set which reported sizes show the input
		// and hide the header, and which give back the header with zero top padding and the bar.
		java.lang.reflect.Field field = com.zalvafen.video.cctv3.view.SizeChangeLayout.class.getDeclaredField("listener");
		field.setAccessible(true);
		SizeChangeListener keyboard = (SizeChangeListener) field.get(live.findViewById(R.id.live_root));
		keyboard.onSizeChanged(480, 500, 480, 800);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, live.findViewById(R.id.live_comment_input).getVisibility());
		assertEquals(View.GONE, live.findViewById(R.id.live_header).getVisibility());
		keyboard.onSizeChanged(480, 650, 480, 500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, live.findViewById(R.id.live_comment_input).getVisibility());
		keyboard.onSizeChanged(480, 800, 480, 500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, live.findViewById(R.id.live_comment_input).getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.live_header).getVisibility());
		assertEquals(0, live.findViewById(R.id.live_header).getPaddingTop());
		assertEquals(View.VISIBLE, live.findViewById(R.id.live_comment_bar).getVisibility());
	}

	@Test
	public void rulesShow() {
		LiveInteractActivity live = open(liveIntent("L1001"));
		// The rules page is a plain TextView, and its text starts with the rules heading line.
		TextView rules = (TextView) page(live, 1, TextView.class);
		assertTrue(rules.getText().toString().startsWith("活动规则\n观看直播期间"));
	}

	/**
	 * Matches on the start of the text, because counts are appended to the label, as in 北京（6票）.
	 * The first matching button wins.
	 */
	private static Button option(VoteView view, String text) {
		for (int i = 0; i < view.getChildCount(); i++) {
			if (view.getChildAt(i) instanceof Button && ((Button) view.getChildAt(i)).getText().toString().startsWith(text)) {
				return (Button) view.getChildAt(i);
			}
		}
		throw new AssertionError("no option " + text);
	}

	@Test
	public void quizAnswerIsCountedAndJudgedOnce() {
		LiveInteractActivity live = open(liveIntent("L1001"));
		VoteView quiz = (VoteView) page(live, 2, VoteView.class);
		option(quiz, "北京").performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Answering while signed out shows no toast at all.
		assertEquals(0, ShadowToast.shownToastCount());

		signIn();
		option(quiz, "北京").performClick();
		toast("答题成功");
		toast("回答正确");
		// The page is looked up again on each poll, because the pager may rebuild it; after one
		// answer the count reads six.
		waitFor("count", () -> option((VoteView) page(live, 2, VoteView.class), "北京").getText().toString().equals("北京（6票）"));
		option((VoteView) page(live, 2, VoteView.class), "上海").performClick();
		// A second answer with another option gives both refusal toasts, so the quiz counts one
		// answer per user.
		toast("您已经投过票了");
		toast("您已经回答过这道题了");
	}

	@Test
	public void voteAndPkCountOneVotePerUser() {
		signIn();
		LiveInteractActivity live = open(liveIntent("L1001"));
		option((VoteView) page(live, 3, VoteView.class), "《春天》").performClick();
		toast("投票成功");
		// The vote page (3) and the pk page (4) each add one vote to the chosen option, giving 11
		// and 10.
		waitFor("count", () -> option((VoteView) page(live, 3, VoteView.class), "《春天》").getText().toString().equals("《春天》（11票）"));
		option((VoteView) page(live, 4, VoteView.class), "反方").performClick();
		toast("已支持反方");
		waitFor("pk count", () -> option((VoteView) page(live, 4, VoteView.class), "反方").getText().toString().equals("反方：否（10票）"));
	}

	@Test
	public void prizesBrowseAndDrawsCountDown() {
		signIn();
		LiveInteractActivity live = open(liveIntent("L1001"));
		tab(live, 5, R.id.live_prize_draw);
		// The index starts at 1 of 3. Three next clicks stop at 3 rather than wrapping, and prev
		// goes back to 2.
		assertEquals("第1/3条", text(live, R.id.live_prize_index));
		assertEquals("您还有2次抽奖机会", text(live, R.id.live_lottery_count));
		live.findViewById(R.id.live_prize_next).performClick();
		live.findViewById(R.id.live_prize_next).performClick();
		live.findViewById(R.id.live_prize_next).performClick();
		assertEquals("第3/3条", text(live, R.id.live_prize_index));
		live.findViewById(R.id.live_prize_prev).performClick();
		assertEquals("第2/3条", text(live, R.id.live_prize_index));

		live.findViewById(R.id.live_prize_draw).performClick();
		toast("恭喜您抽中电视机");
		waitFor("count 1", () -> "您还有1次抽奖机会".equals(text(live, R.id.live_lottery_count)));
		live.findViewById(R.id.live_prize_draw).performClick();
		waitFor("count 0", () -> "您还有0次抽奖机会".equals(text(live, R.id.live_lottery_count)));
		// With no chances left, a third draw gives the used-up toast and the count stays at zero.
		live.findViewById(R.id.live_prize_draw).performClick();
		toast("次数用完");
		JsonArray winners = LiveApi.state(server).data.getAsJsonObject("lotteries").getAsJsonObject("91").getAsJsonArray("winners");
		// Lottery 91 on the stub starts with 24 winners (the full list's totalCount below). The
		// user's two draws make 26, and the last entry is the second draw, with its prize name.
		assertEquals(26, winners.size());
		assertEquals("13800001111", winners.get(25).getAsJsonObject().get("mobile").getAsString());
		assertEquals("音箱", winners.get(25).getAsJsonObject().get("prizeName").getAsString());
	}

	@Test
	public void winnersPageOnScrollAndOpenTheFullList() {
		signIn();
		LiveInteractActivity live = open(liveIntent("L1001"));
		ListView list = (ListView) tab(live, 6, R.id.live_winner_list);
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Winner mobiles are masked in the middle, as in 138XXXX1000.
		assertEquals("138XXXX1000", ((TextView) row.findViewById(R.id.textviewNum)).getText().toString());
		scrollToEnd(list);
		waitFor("second page", () -> list.getAdapter().getCount() == 20);

		live.findViewById(R.id.live_winner_all).performClick();
		Intent intent = nextStarted();
		assertEquals("91", intent.getStringExtra("lotteryId"));
		// Robolectric does not launch started activities, so the full list is built from the
		// intent the button started.
		LotteryListInfoAcitivity all = Robolectric.buildActivity(LotteryListInfoAcitivity.class, intent).setup().get();
		ListView rows = (ListView) all.findViewById(R.id.lottery_list);
		// The first page holds 20 winners plus 3 prize-level headings (rows 0 and 3 are headings),
		// giving 23 rows. After scrolling, 24 winners plus 3 headings give 27.
		waitFor("first page", () -> rows.getAdapter().getCount() == 23);
		TextView heading = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.draglist_item_text);
		assertEquals("一等奖", heading.getText().toString());
		TextView second = (TextView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.draglist_item_text);
		assertEquals("二等奖", second.getText().toString());
		scrollToEnd(rows);
		waitFor("second page", () -> rows.getAdapter().getCount() == 27);
		// totalCount is static, so its value outlives this activity; the second list below updates
		// it to 25.
		assertEquals(24, LotteryListInfoAcitivity.totalCount);
		all.findViewById(R.id.lottery_back).performClick();
		assertTrue(all.isFinishing());

		// Changing the first winner on the server and then drawing once more shows that a new full
		// list reads the server, not an earlier copy: it shows the new mobile and, after
		// scrolling, 25 winners.
		LiveApi.state(server).data.getAsJsonObject("lotteries").getAsJsonObject("91").getAsJsonArray("winners").get(0)
				.getAsJsonObject().addProperty("mobile", "13900000000");
		// tab() returns the draw button itself, so it is clicked directly.
		tab(live, 5, R.id.live_prize_draw).performClick();
		toast("恭喜您抽中电视机");
		LotteryListInfoAcitivity again = Robolectric.buildActivity(LotteryListInfoAcitivity.class, intent).setup().get();
		waitFor("first page again", () -> again.lotteryItems.size() == 20);
		assertEquals("13900000000", again.lotteryItems.get(0).getMobile());
		scrollToEnd((ListView) again.findViewById(R.id.lottery_list));
		waitFor("new winner", () -> again.lotteryItems.size() == 25 && LotteryListInfoAcitivity.totalCount == 25);
	}

	@Test
	public void seriesAndVideosOpenTheirDetail() {
		LiveInteractActivity live = open(liveIntent("L1001"));
		ListView series = (ListView) page(live, 7, ListView.class);
		assertEquals("晚会精选 第2集", series.getAdapter().getItem(1));
		// Clicking the second series row opens the video detail screen with that episode's
		// contentId and the series productId.
		series.performItemClick(null, 1, 1);
		Intent detail = nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("s5001-2", detail.getStringExtra("contentId"));
		assertEquals("p5001", detail.getStringExtra("productId"));
		ListView videos = (ListView) page(live, 8, ListView.class);
		assertEquals("晚会资讯视频1", videos.getAdapter().getItem(0));
	}

	@Test
	public void playAsksPermissionAndOffersTheProducts() {
		List<Map<String, String>> asked = new ArrayList<Map<String, String>>();
		// Records each auth request and replies with code 136 and two products. The dialog shows
		// each fee divided by 100 to two decimals: 1500 gives 15.00 and 300 gives 3.00.
		server.call("getAuthInfo", r -> {
			asked.add(r.params);
			return JsonParser.parseString("{code:136,msg:'请订购',orderType:1,Products:[{productID:'p1',productName:'包月',"
					+ "fee:'1500',purchaseType:'0',secondConfirm:1},{productID:'p2',productName:'单次',fee:'300',purchaseType:'1'}]}");
		});
		LiveInteractActivity live = open(liveIntent("L1001"));
		live.findViewById(R.id.live_play).performClick();
		waitFor("order dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The auth request carries the live id as contentId and the derived free-live id.
		assertEquals("L1001", asked.get(0).get("contentId"));
		assertEquals("fL1001", asked.get(0).get("freeliveId"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("包月：15.00元", shadowOf(dialog).getItems()[0].toString());
		assertEquals("单次：3.00元", shadowOf(dialog).getItems()[1].toString());
	}

	@Test
	public void onAirLiveCountsDownAndEndedOneDisablesPlay() {
		Intent intent = liveIntent("L1001");
		// Started an hour ago and ending in an hour: play is enabled, and the countdown reads
		// 01:00:00 or 00:59:xx, depending on how many seconds passed before it was read.
		intent.putExtra("startTime", time(-3600000));
		intent.putExtra("endTime", time(3600000));
		LiveInteractActivity live = open(intent);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(live.findViewById(R.id.live_play).isEnabled());
		String left = ((TextView) live.findViewById(R.id.live_time_left)).getText().toString();
		assertTrue(left, left.startsWith("00:59:") || left.equals("01:00:00"));

		// The same intent is reused with an end one minute ago: play is disabled, the text says
		// the event is over, and the countdown layout is hidden.
		intent.putExtra("endTime", time(-60000));
		LiveInteractActivity ended = open(intent);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(ended.findViewById(R.id.live_play).isEnabled());
		assertEquals("活动结束", ((TextView) ended.findViewById(R.id.live_time_left)).getText().toString());
		assertEquals(View.GONE, ended.findViewById(R.id.live_time_left_layout).getVisibility());
	}

	@Test
	public void commentDetailShowsCommentsOpensTheLiveAndHandsThemBack() {
		LiveInteractActivity live = open(liveIntent("L1001"));
		ListView list = (ListView) tab(live, 0, R.id.live_comment_list);
		waitFor("first page", () -> list.getAdapter().getCount() == 10);
		live.findViewById(R.id.live_comment_all).performClick();
		Intent intent = nextStarted();
		// The cover extra is removed, yet the live opened from the detail screen still has the
		// cover URL, so the detail screen does not take it from this extra.
		intent.removeExtra("cover");
		CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
		assertEquals(10, ((ListView) detail.findViewById(R.id.comment_detail_list)).getAdapter().getCount());

		detail.findViewById(R.id.comment_detail_live).performClick();
		Intent opened = nextStarted();
		assertEquals(LiveInteractActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("L1001", opened.getStringExtra("liveId"));
		assertEquals("晚会直播", opened.getStringExtra("title"));
		assertEquals(server.url() + "/img/live.png", opened.getStringExtra("cover"));

		detail.findViewById(R.id.comment_detail_back).performClick();
		// Back returns result code 10 with the comment list under list. Removing one comment and
		// handing the result to the live brings its list from 10 down to 9, so the live takes the
		// returned list as its own.
		assertEquals(10, shadowOf(detail).getResultCode());
		Intent back = shadowOf(detail).getResultIntent();
		back.getParcelableArrayListExtra("list").remove(0);
		shadowOf(live).receiveResult(intent, 10, back);
		assertEquals(9, list.getAdapter().getCount());
	}

	@Test
	public void scheduleTabShowsTheDayFromTheServerThenFromTheCache() {
		// Live 2001 has schedule, recommend and area tabs instead of the interaction tabs. Its
		// page 0 lists programmes as start-end and title.
		LiveInteractActivity live = open(liveIntent("2001"));
		ListView schedule = (ListView) page(live, 0, LinearLayout.class).findViewById(R.id.live_tab_list);
		assertEquals(5, schedule.getAdapter().getCount());
		assertTrue(schedule.getAdapter().getItem(0).toString().startsWith("00:00-08:00 朝闻天下"));
		TextView title = (TextView) live.findViewById(R.id.live_tab_title);
		waitFor("title", () -> "今晚八点晚会直播".equals(title.getText().toString()));
		// Loading also saves the programmes of lives 2001 and 2002 locally and records today as
		// the update date for 2001.
		waitFor("saved", () -> LiveDbHelper.findByLiveId(app(), "2002").getPrograms().size() == 2
				&& LiveDbHelper.findByLiveId(app(), "2001").getPrograms().size() == 3);
		assertEquals(AppUtils.getDateString(0, false), LiveDbHelper.getUpdateDate(app(), "2001"));

		// The title changes on the server only. The second opening still shows the old title, so a
		// schedule saved today is read from the local store.
		LiveApi.state(server).data.getAsJsonObject("schedules").getAsJsonArray("2001").get(0).getAsJsonObject()
				.addProperty("title", "改版节目");
		LiveInteractActivity again = open(liveIntent("2001"));
		ListView cached = (ListView) page(again, 0, LinearLayout.class).findViewById(R.id.live_tab_list);
		assertTrue(cached.getAdapter().getItem(0).toString().startsWith("00:00-08:00 朝闻天下"));
	}

	@Test
	public void recommendedLivesShowTheirProgrammeOnAir() {
		LiveInteractActivity live = open(liveIntent("2001"));
		ListView lives = (ListView) ((LinearLayout) page(live, 1, LinearLayout.class)).getChildAt(0);
		assertEquals(2, lives.getAdapter().getCount());
		// Characters 11 and 12 of the date string are taken as the hour; at 09:xx that is 9, below
		// 12, so the programme on air is 音乐现场.
		String expected = Integer.parseInt(AppUtils.getDateString(0, true).substring(11, 13)) < 12 ? "音乐现场" : "戏曲大舞台";
		assertTrue(lives.getAdapter().getItem(1).toString(), lives.getAdapter().getItem(1).toString().startsWith("音乐频道 "));
		assertTrue(lives.getAdapter().getItem(1).toString().endsWith(expected + " 直播中"));
	}

	@Test
	public void areaTabShowsMoreRowsOnScroll() {
		LiveInteractActivity live = open(liveIntent("2001"));
		ListView area = (ListView) ((LinearLayout) page(live, 2, LinearLayout.class)).getChildAt(0);
		assertEquals(10, area.getAdapter().getCount());
		scrollToEnd(area);
		// The page is looked up again on each poll, and the area list grows from 10 to 13 rows
		// once the scroll loads the next page.
		waitFor("all rows", () -> ((ListView) ((LinearLayout) page(live, 2, LinearLayout.class)).getChildAt(0))
				.getAdapter().getCount() == 13);
	}

	@Test
	public void failedTabLoadsAgainOnRetry() {
		JsonArray tabs = new JsonArray();
		JsonObject later = new JsonObject();
		later.addProperty("id", "/live/later.json");
		later.addProperty("name", "稍后");
		later.addProperty("type", 35);
		tabs.add(later);
		// Live 2009 has a single tab whose path the stub does not serve yet, so page 0 shows only
		// a retry Button.
		LiveApi.state(server).data.getAsJsonObject("lives").add("2009", tabs);
		LiveInteractActivity live = open(liveIntent("2009"));
		Button retry = (Button) page(live, 0, Button.class);
		// Once the path is served, retry rebuilds page 0 as a layout with a list holding the
		// reply's row.
		server.path("/live/later.json", r -> "{areaCode:35,data:[{title:'补上的节目'}]}");
		retry.performClick();
		ListView list = (ListView) ((LinearLayout) page(live, 0, LinearLayout.class)).getChildAt(0);
		assertEquals("补上的节目", list.getAdapter().getItem(0));
	}

	@Test
	public void repliesThatAreNoJsonShowTheFailure() {
		String failure = app().getString(R.string.getData_failure);
		// A reply that is not JSON puts getData_failure on the rules page and in a toast.
		server.call("getRuleInfo", r -> "<html>busy</html>");
		LiveInteractActivity live = open(liveIntent("L1001"));
		assertEquals(failure, ((TextView) page(live, 1, TextView.class)).getText().toString());
		toast(failure);

		// The toasts are reset so that the full list's failure toast cannot be matched by the
		// earlier one.
		ShadowToast.reset();
		server.path("/live/winners.json", r -> "<html>busy</html>");
		Intent intent = new Intent(app(), LotteryListInfoAcitivity.class).putExtra("lotteryId", "91");
		LotteryListInfoAcitivity all = Robolectric.buildActivity(LotteryListInfoAcitivity.class, intent).setup().get();
		toast(failure);
		// A winners reply that is not JSON leaves the full list with no items.
		assertTrue(all.lotteryItems.isEmpty());
	}

	@Test
	public void scheduleOfALiveNotYetKeptComesFromTheServer() {
		JsonObject schedules = LiveApi.state(server).data.getAsJsonObject("schedules");
		// Live 2001 has no schedule on the server during the first opening, which shows two rows
		// and saves only live 2002's programmes.
		JsonArray day = schedules.remove("2001").getAsJsonArray();
		LiveInteractActivity live = open(liveIntent("2001"));
		assertEquals(2, ((ListView) page(live, 0, LinearLayout.class).findViewById(R.id.live_tab_list)).getAdapter().getCount());
		waitFor("saved", () -> LiveDbHelper.findByLiveId(app(), "2002").getPrograms().size() == 2);

		// With the day restored, the second opening fetches it from the server and shows all five
		// rows.
		schedules.add("2001", day);
		LiveInteractActivity again = open(liveIntent("2001"));
		ListView shown = (ListView) page(again, 0, LinearLayout.class).findViewById(R.id.live_tab_list);
		assertEquals(5, shown.getAdapter().getCount());
		assertTrue(shown.getAdapter().getItem(0).toString().startsWith("00:00-08:00 朝闻天下"));
	}
}
