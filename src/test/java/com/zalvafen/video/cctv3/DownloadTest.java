/*
 * Exercises the app's download screens under Robolectric against a local content server that each
 * test starts in setUp and stops in tearDown. A test opens an episode picker with a JSON
 * videoDetail extra, or builds the manager directly. It then runs GetDownloadInfoTask itself with
 * a contentId, which is the step the helper's doc ties to a permitted download. The result is
 * observed only through DownloadDao2 rows, polled until their status reaches STATUS_DONE. Other
 * tests cover the manager's delete dialog, the folder chooser's static list and path, and playback
 * and search after the active network is cleared.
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

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.mediaplayer.player.VideoPlayer;
import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.PayApi;
import com.zalvafen.video.cctv3.asynctasks.GetDownloadInfoTask;
import com.zalvafen.video.cctv3.c.DownloadInfo;
import com.zalvafen.video.cctv3.db.DownloadDao2;
import com.zalvafen.video.cctv3.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Downloads: the episode pickers, the download of a permitted programme, the manager, the folder
 * choice and the offline gate.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Each test gets its own server instance, so paid products and path overrides set on it belong
	 * to that test only.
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

	/** The picker as the detail screen starts it for the programme contentId. */
	private static <T extends BaseActivity> T picker(Class<T> type, String contentId, String title) {
		// The picker reads the programme from this extra as JSON text. setup() carries the
		// activity through create, start and resume, so its episode loading has already begun when
		// this returns.
		Intent intent = new Intent(app(), type).putExtra("videoDetail",
				"{\"contentId\":\"" + contentId + "\",\"title\":\"" + title + "\"}");
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** What AuthAsyncTask does when the download is permitted. */
	private static void permitted(Context context, String contentId) {
		// The task gets a Bundle holding the programme id and a ptype of "1". execute returns
		// before the download finishes, so callers follow it with downloaded(...) or a toast wait.
		Bundle b = new Bundle();
		b.putString("contentId", contentId);
		b.putString("ptype", "1");
		new GetDownloadInfoTask(context).execute(b);
	}

	/**
	 * Polls until a row for contentId exists and its status is STATUS_DONE. The lambda checks for
	 * null first because row returns null until the task writes the row. The row is queried again
	 * after the wait so the returned Bundle holds its final values.
	 */
	private static Bundle downloaded(String contentId) {
		waitFor("download of " + contentId, () -> row(contentId) != null
				&& row(contentId).getInt("status") == DownloadInfo.STATUS_DONE);
		return row(contentId);
	}

	/**
	 * Scans every stored download row and returns the first one whose contentId matches, or null
	 * when none does. Tests use this both to wait for a row and to assert that none was written.
	 */
	private static Bundle row(String contentId) {
		for (Bundle row : DownloadDao2.queryAll(app())) {
			if (contentId.equals(row.getString("contentId"))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Throws if the id is absent or does not name a TextView, which makes a layout change fail
	 * loudly.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void seriesPickerAsksForAnEpisodeAndDownloadsIt() {
		DownloadTVActivity tv = picker(DownloadTVActivity.class, "c101", "中国故事");
		LinearLayout list = (LinearLayout) tv.findViewById(R.id.download_episode_list);
		// Episodes arrive asynchronously. Programme c101 is expected to yield three rows.
		waitFor("episodes", () -> list.getChildCount() == 3);
		assertFalse(tv.progressDialog.isShowing());
		// Child 0 carries label "3" and videoList[0] is "c101-3", so the list is expected to run
		// newest first.
		TextView newest = (TextView) list.getChildAt(0).findViewById(R.id.download_episode_label);
		assertEquals("3", newest.getText().toString());
		assertEquals("c101-3", tv.videoList.get(0).getContentId());
		// Picking an episode disables both its label and its row, so the same episode cannot be
		// queued twice.
		newest.performClick();
		assertFalse(newest.isEnabled());
		assertFalse(list.getChildAt(0).isClickable());

		permitted(tv, "c101-3");
		Bundle row = downloaded("c101-3");
		// The stored title joins the series title with the episode number. The file and the
		// downloaded counter must both be 200 KiB (204800 bytes), which proves the whole file was
		// written.
		assertEquals("中国故事 第3集", row.getString("title"));
		assertEquals(200 * 1024, new File(row.getString("filePath")).length());
		assertEquals(200 * 1024, row.getLong("downloaded"));

		tv.findViewById(R.id.download_start).performClick();
		DownloadActivity manager = follow(DownloadActivity.class);
		// When the manager is opened from a picker it shows download_title_new.
		// managerFollowsDownloadsAndDeletesAll checks the plain download_title when it is opened
		// directly.
		assertEquals(manager.getString(R.string.download_title_new), text(manager.getWindow().getDecorView(), R.id.download_title));
		ListView rows = (ListView) manager.findViewById(R.id.download_list);
		assertEquals("已下载", text(rows.getAdapter().getView(0, null, rows), R.id.download_item_state));
		tv.findViewById(R.id.download_close).performClick();
		assertTrue(tv.isFinishing());
	}

	@Test
	public void showPickerListsIssuesAndOpensTheManager() {
		DownloadShowActivity show = picker(DownloadShowActivity.class, "c114", "今日说法");
		LinearLayout list = (LinearLayout) show.findViewById(R.id.download_episode_list);
		// The show picker uses the same list widget, but here child 2 is the oldest issue,
		// labelled "1".
		waitFor("issues", () -> list.getChildCount() == 3);
		TextView oldest = (TextView) list.getChildAt(2).findViewById(R.id.download_episode_label);
		assertEquals("1", oldest.getText().toString());
		oldest.performClick();
		assertFalse(oldest.isEnabled());
		show.findViewById(R.id.download_start).performClick();
		// The manager intent started from the show picker carries fromDTvActicity=true.
		assertTrue(nextStarted().getBooleanExtra("fromDTvActicity", false));
		show.findViewById(R.id.download_close).performClick();
		assertTrue(show.isFinishing());
	}

	@Test
	public void pickerOfAProgrammeWithoutEpisodesIsEmpty() {
		DownloadTVActivity tv = picker(DownloadTVActivity.class, "c102", "中国地理");
		// For c102 the list stays at 0 children, so the wait keys on the progress dialog closing
		// instead of a child count.
		waitFor("list", () -> !tv.progressDialog.isShowing());
		assertEquals(0, ((LinearLayout) tv.findViewById(R.id.download_episode_list)).getChildCount());
	}

	@Test
	public void managerFollowsDownloadsAndDeletesAll() {
		DownloadActivity manager = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		assertEquals(manager.getString(R.string.download_title), text(manager.getWindow().getDecorView(), R.id.download_title));
		// Before any download the empty view is visible.
		assertEquals(View.VISIBLE, manager.findViewById(R.id.download_empty).getVisibility());
		ListView rows = (ListView) manager.findViewById(R.id.download_list);
		// Signs in and marks p_vip as paid for that uid, so paid episode c113-4 is allowed.
		// paidProgrammeIsNotDownloadedUnpaid covers the unpaid case.
		PayApi.setPaid(server, VideoTest.signIn(server).uid, "p_vip");
		permitted(manager, "c113-4");
		permitted(manager, "c106");
		// Waits for two rows with row 1 shown as done. Row 0 must carry the episode title built
		// from the series name and episode number.
		waitFor("both shown done", () -> rows.getCount() == 2
				&& "已下载".equals(text(rows.getAdapter().getView(1, null, rows), R.id.download_item_state)));
		assertEquals("山河岁月 第4集", text(rows.getAdapter().getView(0, null, rows), R.id.download_item_title));
		// The file path is captured before deleting so the test can check afterwards that the file
		// itself is gone.
		String file = downloaded("c106").getString("filePath");

		manager.findViewById(R.id.download_delete_all).performClick();
		// Cancelling the confirmation dialog must leave both rows in place.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_bt_cancle).performClick();
		assertEquals(2, rows.getCount());
		manager.findViewById(R.id.download_delete_all).performClick();
		// Confirming empties the list, deletes the file from disk and leaves no row for product
		// p_movie, the product that c106 is opened with in a later test.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_bt_ok).performClick();
		assertEquals(0, rows.getCount());
		assertFalse(new File(file).exists());
		assertFalse(DownloadDao2.containsProduct(manager, "p_movie"));
		manager.findViewById(R.id.download_close).performClick();
		assertTrue(manager.isFinishing());
	}

	@Test
	public void unknownProgrammeIsNotDownloaded() {
		DownloadActivity manager = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		permitted(manager, "c999");
		// An unknown id must end in a failure toast with no row stored at all.
		waitFor("failure", () -> "下载失败：节目不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(DownloadDao2.queryAll(manager).isEmpty());
	}

	@Test
	public void paidProgrammeIsNotDownloadedUnpaid() {
		// The user is signed in but nothing is marked paid, so the download must be refused and no
		// row written.
		VideoTest.signIn(server);
		permitted(Robolectric.buildActivity(DownloadActivity.class).setup().get(), "c113-4");
		waitFor("refusal", () -> "下载失败：请先订购".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(row("c113-4"));
	}

	@Test
	public void chosenFolderTakesTheDownloads() {
		File home = new File(AppUtils.getDownloadDir(app()));
		// Gives the default download directory one subfolder, so the chooser's first entry is
		// predictable.
		new File(home, "movies").mkdirs();
		DownloadActivity manager = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		manager.findViewById(R.id.download_dir).performClick();
		DownloadDirSettingActivity dirs = follow(DownloadDirSettingActivity.class);
		// fileListView and currentPath are static fields of the chooser, read here without going
		// through the activity instance.
		AdapterView<?> list = DownloadDirSettingActivity.fileListView;
		assertEquals("movies", ((File) list.getAdapter().getItem(0)).getName());
		// Clicking a folder enters it and updates currentPath.
		list.performItemClick(null, 0, 0);
		assertEquals(new File(home, "movies").getPath(), DownloadDirSettingActivity.currentPath);
		View up = dirs.findViewById(R.id.download_dir_up);
		// Two steps up go from movies to the download directory and then to its parent.
		up.performClick();
		up.performClick();
		assertEquals(home.getParent(), DownloadDirSettingActivity.currentPath);
		// Goes back into the download directory by name, then into its only subfolder at index 0,
		// before choosing.
		list.performItemClick(null, indexOf(list, home.getName()), 0);
		list.performItemClick(null, 0, 0);
		dirs.findViewById(R.id.download_dir_choose).performClick();
		assertTrue(dirs.isFinishing());

		permitted(manager, "c106");
		// The next download must land in the chosen folder, under the file name c106-200k.mp4.
		assertEquals(new File(home, "movies/c106-200k.mp4").getPath(), downloaded("c106").getString("filePath"));
	}

	/**
	 * Returns the position of the folder entry named name. It throws AssertionError when there is
	 * none, so a navigation that went wrong fails with the folder's name.
	 */
	private static int indexOf(AdapterView<?> list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((File) list.getAdapter().getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		throw new AssertionError("no folder " + name);
	}

	@Test
	public void downloadedProgrammeOpensOfflineFromSearch() {
		// With nothing downloaded, both queries answer false for a null product.
		assertFalse(DownloadDao2.isDownloaded(app(), null));
		assertFalse(DownloadDao2.containsProduct(app(), null));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		permitted(search, "c101-1");
		downloaded("c101-1");
		// Once c101-1 is done, isDownloaded reports product p_tv.
		assertTrue(DownloadDao2.isDownloaded(app(), "p_tv"));
		search.searchEditText.setText("中国");
		search.findViewById(R.id.search_button).performClick();
		SearchResultFragment_new results = (SearchResultFragment_new) search.getSupportFragmentManager()
				.findFragmentById(R.id.search_container);
		waitFor("results", () -> results.resultList.size() == 10);
		// Clears the active network so the app sees itself as offline from here on.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AdapterView<?> list = (AdapterView<?>) results.resultLayout;
		// Offline, the result at position 2 must start nothing. The looper is idled first so any
		// posted start would show up.
		list.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app()).getNextStartedActivity());
		// The result at position 1 still opens offline and names series c101, whose episode c101-1
		// was downloaded.
		list.performItemClick(null, 1, 1);
		assertEquals("c101", nextStarted().getStringExtra("contentId"));
	}

	/** The detail screen's cover tapped, as a search result opens the screen, and its player. */
	private static VideoPlayer coverTapped(String contentId, String productId) {
		// Opens the detail screen the way a search result does (clickParam "6" plus a productId).
		// It taps the cover so playback starts, then returns the player view.
		VideoDetailNewActivity detail = Robolectric.buildActivity(VideoDetailNewActivity.class, new Intent(app(),
				VideoDetailNewActivity.class).putExtra("contentId", contentId).putExtra("clickParam", "6")
				.putExtra("productId", productId)).setup().get();
		detail.coverView.performClick();
		return (VideoPlayer) detail.findViewById(R.id.player_view);
	}

	@Test
	public void finishedDownloadPlaysFromItsFileAndOfflineWithoutTheServer() {
		DownloadActivity manager = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		PayApi.setPaid(server, VideoTest.signIn(server).uid, "p_vip");
		permitted(manager, "c106");
		permitted(manager, "c113-4");
		downloaded("c106");
		downloaded("c113-4");
		VideoPlayer film = coverTapped("c106", "p_movie");
		// A 200-second duration shows the downloaded file is being played rather than the stream.
		waitFor("the file, not the 45k stream", () -> film.getDuration() == 200 * 1000);
		// Clears the saved token, so the next paid request is refused by the server with code 917,
		// shown in a dialog.
		AppUtils.saveToken(app(), "");
		coverTapped("c113-4", "p_vip");
		waitFor("the server's refusal", () -> VideoTest.dialogText().contains("(917)"));
		// Removes the network and stops the server. From here the paid episode can only play from
		// its downloaded file.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		server.stop();
		VideoPlayer paid = coverTapped("c113-4", "p_vip");
		waitFor("the paid file offline", () -> paid.getDuration() == 200 * 1000);
	}

	@Test
	public void detailScreenDownloadsASeriesByEpisodeAndAProgrammeAtOnce() {
		VideoDetailNewActivity series = Robolectric.buildActivity(VideoDetailNewActivity.class,
				new Intent(app(), VideoDetailNewActivity.class).putExtra("contentId", "c101").putExtra("clickParam", "6"))
				.setup().get();
		waitFor("details", () -> series.detail != null);
		// A series (c101) sends the user to the episode picker, and the programme is passed as
		// videoDetail JSON.
		series.findViewById(R.id.vd_download).performClick();
		Intent picker = nextStarted();
		assertEquals(DownloadTVActivity.class.getName(), picker.getComponent().getClassName());
		assertTrue(picker.getStringExtra("videoDetail").contains("\"contentId\":\"c101\""));

		VideoDetailNewActivity film = Robolectric.buildActivity(VideoDetailNewActivity.class,
				new Intent(app(), VideoDetailNewActivity.class).putExtra("contentId", "v1001").putExtra("clickParam", "6"))
				.setup().get();
		waitFor("details", () -> film.detail != null);
		// A single programme (v1001) is downloaded at once, with no picker.
		film.findViewById(R.id.vd_download).performClick();
		assertEquals("春日来信", downloaded("v1001").getString("title"));
	}
}
