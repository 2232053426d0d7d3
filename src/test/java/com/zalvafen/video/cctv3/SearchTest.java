/*
 * Drives the app's search screen under Robolectric against a stub content server, reaching it
 * either through the loading and main screens or by building SearchActivity directly. Each test
 * gets a fresh server in setUp, whose update reply is edited so no upgrade is offered. tearDown
 * stops the server and runs the main looper for a while so leftover background work ends before
 * the next test. The helpers type into the box and press the search button, poll with waitFor
 * until loading ends, and read whichever fragment the search container holds. History saved by one
 * SearchActivity is read back by a newly built one, so these tests cover history that outlives the
 * screen.
 */
package com.zalvafen.video.cctv3;

import static com.zalvafen.video.cctv3.TestHost.app;
import static com.zalvafen.video.cctv3.TestHost.follow;
import static com.zalvafen.video.cctv3.TestHost.nextStarted;
import static com.zalvafen.video.cctv3.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.StartApi;
import com.zalvafen.video.cctv3.ui.activity.LoadingActivity;
import com.zalvafen.video.cctv3.util.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Search: the main screen's search tab, hot words, history, categories, voice input, results page
 * by page, the older result list, and opening a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Stub server for the running test, replaced in every setUp.
	 */
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer();
		// Marks the first entry of the server's update reply as not an update, which the start
		// tests show keeps the upgrade dialog from opening over the main screen before the search
		// tab is clicked.
		StartApi.update(server).getAsJsonObject("info").getAsJsonArray("list").get(0).getAsJsonObject()
				.addProperty("isupdate", "0");
	}

	@After
	public void tearDown() {
		// Besides stopping the server, this idles the main looper for about 300 ms so replies
		// still in flight land in this test.
		TestHost.stop(server);
	}

	/** The main screen's search tab once its categories have come. */
	private static SearchActivity openSearchTab() {
		// Starts at the launcher so MainActivity is started and followed; the search tab's
		// activity is then reached through the static SearchActivity.context, not through the main
		// screen's views.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		follow(MainActivity.class).findViewById(R.id.main_tab_1).performClick();
		SearchActivity search = (SearchActivity) SearchActivity.context;
		// The category popup in categoryNarrowsTheSearch is built from subMenus, so returning
		// before the server's categories arrive would leave it empty.
		waitFor("categories", () -> !search.subMenus.isEmpty());
		return search;
	}

	/**
	 * A ClassCastException from the cast doubles as the check that the expected fragment is shown;
	 * passing Object.class fetches it without that check.
	 */
	private static <T> T shown(SearchActivity search, Class<T> type) {
		return type.cast(search.getSupportFragmentManager().findFragmentById(R.id.search_container));
	}

	/**
	 * The results fragment must already be in the container right after the click, or the cast
	 * throws. The wait needs progressDialog to be non-null first, because before the fragment
	 * creates it a null check alone would pass at once; result rows may still need their own wait.
	 */
	private static SearchResultFragment_new search(SearchActivity search, String words) {
		search.searchEditText.setText(words);
		search.findViewById(R.id.search_button).performClick();
		SearchResultFragment_new results = shown(search, SearchResultFragment_new.class);
		waitFor("search", () -> results.progressDialog != null && !results.progressDialog.isShowing());
		return results;
	}

	/**
	 * Passes a null view and uses the position as the id too; positions count the header row, so
	 * position 1 is the first result.
	 */
	private static void click(View list, int position) {
		((AdapterView<?>) list).performItemClick(null, position, position);
	}

	/**
	 * Builds row 0 from the adapter without a recycled view and reads it as the "共找到 N 个节目"
	 * header; this fails if row 0 is not a TextView.
	 */
	private static String header(View list) {
		AdapterView<?> rows = (AdapterView<?>) list;
		return ((TextView) rows.getAdapter().getView(0, null, (ViewGroup) list)).getText().toString();
	}

	@Test
	public void searchTabShowsHotWordsAndHistory() {
		SearchOriginalFragment original = shown(openSearchTab(), SearchOriginalFragment.class);
		// The stub serves five hot words; history starts empty because nothing has been searched
		// yet.
		waitFor("hot words", () -> original.hotWords.size() == 5);
		AdapterView<?> grid = (AdapterView<?>) original.getView().findViewById(R.id.search_hot_words);
		assertEquals("中国故事", grid.getAdapter().getItem(0).toString());
		assertEquals(0, ((AdapterView<?>) original.getView().findViewById(R.id.search_history)).getCount());
	}

	@Test
	public void hotWordsAndHistoryFillTheBox() {
		SearchActivity search = openSearchTab();
		SearchOriginalFragment original = shown(search, SearchOriginalFragment.class);
		waitFor("hot words", () -> original.hotWords.size() == 5);
		click(original.getView().findViewById(R.id.search_hot_words), 1);
		assertEquals("山河岁月", search.searchEditText.getText().toString());
		// "山河岁月" is four characters, so a selection start of 4 means the cursor was put at the end
		// of the filled-in word.
		assertEquals(4, search.searchEditText.getSelectionStart());
		// Clicking a hot word only fills the box; the original fragment stays and no search
		// starts.
		assertTrue(shown(search, Object.class) instanceof SearchOriginalFragment);

		search(search, "山河岁月");
		search(search, "中国");
		// A new SearchActivity loads the saved history, newest first: row 0 is "中国" and row 1 the
		// earlier "山河岁月", as the click below confirms.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		View history = shown(again, SearchOriginalFragment.class).getView().findViewById(R.id.search_history);
		assertEquals(2, ((AdapterView<?>) history).getCount());
		click(history, 1);
		assertEquals("山河岁月", again.searchEditText.getText().toString());
	}

	@Test
	public void clearingHistoryAsksFirst() {
		// Seeds one saved entry directly so the clear button has something to clear.
		SearchOriginalFragment.addHistory(app(), "中国");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		SearchOriginalFragment original = shown(search, SearchOriginalFragment.class);
		original.getView().findViewById(R.id.search_clear_history).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_bt_cancle).performClick();
		// Cancelling the confirmation dialog keeps the single entry.
		assertEquals(1, original.historyList.size());

		original.getView().findViewById(R.id.search_clear_history).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_bt_ok).performClick();
		assertEquals(0, ((AdapterView<?>) original.getView().findViewById(R.id.search_history)).getCount());
		// A fresh screen with empty history shows that confirming removes the saved entries too,
		// not just the rows on screen.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertTrue(shown(again, SearchOriginalFragment.class).historyList.isEmpty());
	}

	@Test
	public void categoryNarrowsTheSearch() {
		SearchActivity search = openSearchTab();
		search.subMenuButton.performClick();
		// The button stays selected only while its popup is open.
		assertTrue(search.subMenuButton.isSelected());
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Each popup row is a ViewGroup; the category used here is the second child of the first
		// row.
		ViewGroup firstRow = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
		Button tv = (Button) firstRow.getChildAt(1);
		assertEquals("电视剧", tv.getText().toString());
		tv.performClick();
		assertFalse(popup.isShowing());
		assertFalse(search.subMenuButton.isSelected());
		assertEquals("电视剧", search.subMenuButton.getText().toString());

		SearchResultFragment_new results = search(search, "中国");
		// The stub answers this category with one match, c101, against twelve for the same word
		// without a category.
		waitFor("results", () -> results.resultList.size() == 1);
		assertEquals("c101", results.resultList.get(0).getContentId());
		assertEquals("共找到 1 个节目", header(results.resultLayout));
	}

	@Test
	public void voiceInputOffersAnInstallWhenThereIsNoRecogniser() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.search_voice).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_bt_ok).performClick();
		Intent market = nextStarted();
		// With no speech recogniser resolvable, confirming the dialog sends the user to the market
		// page of the voice search package.
		assertEquals(Uri.parse("market://details?id=com.google.android.voicesearch"), market.getData());

		// With activity checking on, Robolectric throws ActivityNotFoundException for the
		// unresolvable market intent, so the same path now ends in the share_remain toast.
		shadowOf(app()).checkActivities(true);
		search.findViewById(R.id.search_voice).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_bt_ok).performClick();
		assertEquals(search.getString(R.string.share_remain), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voiceInputPutsTheWordsInTheBox() {
		// Registering a resolver for the recognise action makes the app see a recogniser, so the
		// voice button starts recognition for a result instead of showing the install dialog.
		Intent recognise = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		ResolveInfo recogniser = new ResolveInfo();
		recogniser.activityInfo = new ActivityInfo();
		recogniser.activityInfo.packageName = "com.example.speech";
		recogniser.activityInfo.name = "Recogniser";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(recognise, recogniser);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.search_voice).performClick();
		Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		ArrayList<String> words = new ArrayList<String>();
		words.add("今日说法");
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, words));
		// The result is handled on the main looper, so it must run before the box is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("今日说法", search.searchEditText.getText().toString());
	}

	@Test
	public void resultsComePageByPageAndOpenTheDetail() {
		SearchActivity search = openSearchTab();
		SearchResultFragment_new results = search(search, "中国");
		// The stub holds twelve matches and pages by ten.
		waitFor("first page", () -> results.resultList.size() == 10);
		AdapterView<?> list = (AdapterView<?>) results.resultLayout;
		// Twelve rows after the first page: the header at 0, ten results at 1 to 10, and position
		// 11 which loads the next page when clicked.
		assertEquals(12, list.getCount());
		assertEquals("共找到 12 个节目", header(list));
		click(list, 11);
		waitFor("second page", () -> results.resultList.size() == 11);
		assertEquals("c111", results.resultList.get(10).getContentId());
		// After the second page the count is still 12 and position 11 now holds the eleventh
		// result, c111, which the next click opens.
		assertEquals(12, list.getCount());
		assertEquals(12, results.totalCount);

		click(list, 11);
		Intent detail = nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("6", detail.getStringExtra("clickParam"));
		assertEquals("c111", detail.getStringExtra("contentId"));
		assertEquals("p_movie", detail.getStringExtra("productId"));
		// Position 1 is the first result, c101, one past its index in resultList.
		click(list, 1);
		assertEquals("c101", nextStarted().getStringExtra("contentId"));
	}

	@Test
	public void nothingFoundShowsHotWordsAndTheOlderList() {
		SearchActivity search = openSearchTab();
		SearchResultFragment_new results = search(search, "没有的节目");
		// With no match the fragment swaps the result list for the hot word panel.
		assertEquals(View.VISIBLE, results.hotWordLayout.getVisibility());
		assertEquals(View.GONE, results.resultLayout.getVisibility());

		// The app also starts a second SearchActivity carrying the status code and the keyword,
		// which shows the older SearchResultFragment.
		SearchActivity again = follow(SearchActivity.class);
		assertEquals(707002, again.getIntent().getIntExtra("statusCode", 0));
		assertEquals("没有的节目", again.searchEditText.getText().toString());
		SearchResultFragment older = shown(again, SearchResultFragment.class);
		waitFor("older list", () -> older.hotWordLayout.getVisibility() == View.VISIBLE && older.hotWordList.size() == 5);
		click(older.getView().findViewById(R.id.search_hot_words), 2);
		assertEquals("今日说法", again.searchEditText.getText().toString());
		// Picking a hot word fills the box and hides the hot word panel.
		assertEquals(View.GONE, older.hotWordLayout.getVisibility());
	}

	@Test
	public void olderListPagesRefreshesAndOpens() {
		// These extras open SearchActivity straight into the older result fragment with page 1 of
		// ten rows.
		Bundle extras = new Bundle();
		extras.putString("keyword", "中国");
		extras.putInt("pno", 1);
		extras.putInt("psize", 10);
		extras.putString("productid", "");
		SearchActivity search = Robolectric
				.buildActivity(SearchActivity.class, new Intent(app(), SearchActivity.class).putExtras(extras))
				.setup().get();
		SearchResultFragment older = shown(search, SearchResultFragment.class);
		waitFor("first page", () -> older.resultList.size() == 10);
		// As in the newer list, position 11 loads the next page, so the list grows from ten to
		// eleven.
		click(older.resultListView, 11);
		waitFor("second page", () -> older.resultList.size() == 11);

		long t = SystemClock.uptimeMillis();
		older.resultListView.setSelection(0);
		// A press at y=10 and release at y=400 makes a 390-pixel drag down from the top row; this
		// pull refreshes the list back to its first page of ten.
		older.resultListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		older.resultListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 400, 0));
		waitFor("refresh", () -> older.resultList.size() == 10);

		// Scrolling to the end and going idle has the scroll listener stamp the update time as
		// year/month/day hour:minute.
		older.resultListView.setSelection(older.resultListView.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		new SearchResultScrollListener(older).onScrollStateChanged(older.resultListView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(older.resultListView.getUpdateTimeView().getText().toString()
				.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));

		// Position 10 opens c110, the tenth result, one row past its index.
		click(older.resultListView, 10);
		assertEquals("c110", nextStarted().getStringExtra("contentId"));
	}

	@Test
	public void hotWordRetryTellsTheOutcome() {
		SearchResultFragment_new results = search(openSearchTab(), "中国");
		results.getView().findViewById(R.id.search_hot_retry).performClick();
		waitFor("reload", () -> ShadowToast.showedToast("获取热词成功!"));

		// Stopping the server and clearing the reply cache leaves the retry nothing to answer
		// from, so it must fail.
		server.stop();
		CacheManager.getInstance(app()).clear();
		results.getView().findViewById(R.id.search_hot_retry).performClick();
		waitFor("failure", () -> ShadowToast.showedToast("获取热词失败!"));
		// The manual refresh flag is cleared after the failure toast.
		assertFalse(results.manualRefresh);
	}

	@Test
	public void keyboardHidesWhenTheBoxLosesFocus() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		InputMethodManager imm = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
		search.searchEditText.requestFocus();
		imm.showSoftInput(search.searchEditText, 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		// The button must be focusable in touch mode to take focus from the box; losing focus is
		// what hides the keyboard.
		search.subMenuButton.setFocusableInTouchMode(true);
		search.subMenuButton.requestFocus();
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
