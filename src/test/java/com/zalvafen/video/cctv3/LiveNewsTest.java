/*
 * Robolectric tests that build the news detail and sign-up activities from the intents other
 * screens give them, and check them against a stub content server. Each test gets a new server
 * from setUp, and tearDown stops it. The news tests wait for the body layout to fill in, then
 * click its video and related views and check the activity started next or what the server
 * recorded. The form tests fill the fields, press submit and check the latest toast, whether the
 * activity finishes and the application the server stored.
 */
package com.zalvafen.video.cctv3;

import static com.zalvafen.video.cctv3.TestHost.app;
import static com.zalvafen.video.cctv3.TestHost.nextStarted;
import static com.zalvafen.video.cctv3.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.LiveApi;
import com.zalvafen.stub.UserApi;
import com.zalvafen.video.cctv3.beans.Info;
import com.zalvafen.video.cctv3.view.MyImageVideoView;
import com.zalvafen.video.cctv3.view.MyImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The news detail screen and the sign-up form, built with the intents the app gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveNewsTest {
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		// A new server for each test, so favourites and applications stored by one test are not
		// seen by the next.
		server = TestHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ZiXunDetailActivity openNews(String contentId) {
		Intent intent = new Intent(app(), ZiXunDetailActivity.class);
		intent.putExtra("contentId", contentId);
		// setup() runs the activity through create, start and resume, so loading has begun on
		// return. Content arrives later, so callers still wait on the views.
		return Robolectric.buildActivity(ZiXunDetailActivity.class, intent).setup().get();
	}

	@Test
	public void newsShowsItsTextPictureVideoAndRelatedItems() {
		ZiXunDetailActivity news = openNews("n7001");
		LinearLayout body = (LinearLayout) news.findViewById(R.id.zixun_detail_main_ll);
		// Five children are expected: a text, an image, a child at index 2 that is not checked,
		// the video view and a closing text.
		waitFor("body", () -> body.getChildCount() == 5);
		assertEquals("晚会节目单公布", ((TextView) news.findViewById(R.id.zixun_detail_title)).getText().toString());
		assertEquals("2026-01-01 10:00:00 来自： 新闻中心",
				((TextView) news.findViewById(R.id.zixun_detail_from)).getText().toString());
		assertEquals("今年的晚会节目单正式公布。", ((TextView) body.getChildAt(0)).getText().toString());
		assertEquals(server.url() + "/img/news-7001-m1.png", ((MyImageView) body.getChildAt(1)).getImageUrl());
		assertTrue(body.getChildAt(3) instanceof MyImageVideoView);
		assertEquals("敬请收看。", ((TextView) body.getChildAt(4)).getText().toString());

		body.getChildAt(3).findViewById(R.id.image_video_play).performClick();
		// Playing needs no sign-in: the player intent is checked before the user is signed in.
		assertTrue(nextStarted().getStringExtra("url").endsWith("/files/n7001-30k.mp4"));
		// data is the server-side record of the user signed in here, polled until the favourite
		// click lands in it.
		UserApi.UserData data = UserApi.data(server, VideoTest.signIn(server));
		body.getChildAt(3).findViewById(R.id.image_video_favorite).performClick();
		waitFor("favourite", () -> data.favorites.size() == 1);
		assertEquals(100, data.favorites.get(0).get("contentType").getAsInt());

		LinearLayout related = (LinearLayout) news.findViewById(R.id.hd_recommend_list);
		waitFor("related", () -> related.getChildCount() == 1);
		assertEquals("晚会彩排花絮", ((TextView) related.getChildAt(0)).getText().toString());
		// A related row opens another detail screen, passing an Info parcelable rather than a
		// contentId string.
		related.getChildAt(0).performClick();
		Intent next = nextStarted();
		assertEquals(ZiXunDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("n7002", ((Info) next.getParcelableExtra("info")).getContentId());
	}

	@Test
	public void missingNewsShowsTheServersMessage() {
		openNews("n0000");
		// The check waits for the message view as well as the dialog, so it does not read the
		// dialog before its content view exists.
		waitFor("error", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_msg) != null);
		assertEquals("资讯不存在(404)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_msg))
				.getText().toString());
	}

	private ApplyActivity openForm() {
		Intent intent = new Intent(app(), ApplyActivity.class);
		intent.putExtra("productId", "p6001");
		// The extras an order screen passes; the test checks that productId and orderType reach
		// the stored application unchanged.
		intent.putExtra("orderType", "2");
		intent.putExtra("appId", "cctv3");
		intent.putExtra("channel", "live");
		return Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
	}

	/**
	 * Each call overwrites every field, so a later call in the same test replaces the earlier name
	 * and phone.
	 */
	private static void fill(ApplyActivity form, String name, String tel) {
		((TextView) form.findViewById(R.id.apply_name)).setText(name);
		((TextView) form.findViewById(R.id.apply_tel)).setText(tel);
		((TextView) form.findViewById(R.id.apply_address)).setText("北京市");
		((TextView) form.findViewById(R.id.apply_remark)).setText("周末有空");
		form.findViewById(R.id.rbtn_man).performClick();
	}

	@Test
	public void signUpIsCheckedThenStored() {
		ApplyActivity form = openForm();
		// An empty name with a valid phone gives the name toast; a five-digit phone with a valid
		// name gives the phone toast.
		fill(form, "", "13800001111");
		form.findViewById(R.id.apply_submit).performClick();
		assertEquals(form.getString(R.string.apply_name_notnull), ShadowToast.getTextOfLatestToast());
		fill(form, "张三", "12345");
		form.findViewById(R.id.apply_submit).performClick();
		assertEquals(form.getString(R.string.apply_right_tel), ShadowToast.getTextOfLatestToast());

		fill(form, "张三", "13800001111");
		form.findViewById(R.id.apply_submit).performClick();
		// A successful submit finishes the form, and the test waits for that before reading the
		// toast.
		waitFor("stored", () -> form.isFinishing());
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> stored = LiveApi.state(server).applies.get(0);
		assertEquals("p6001", stored.get("productId"));
		assertEquals("2", stored.get("orderType"));
		// Address and remark are not separate fields in the stored application; they travel as
		// area and special inside the sub_ctype_ext JSON string.
		JsonObject ext = JsonParser.parseString(stored.get("sub_ctype_ext")).getAsJsonObject();
		assertEquals("北京市", ext.get("area").getAsString());
		assertEquals("周末有空", ext.get("special").getAsString());
	}

	@Test
	public void failedSignUpIsReportedAndTheFormStays() {
		ApplyActivity form = openForm();
		fill(form, "张三", "13800001111");
		// Stopping the server before submit makes the request fail, so the failure toast shows and
		// the form stays open.
		server.stop();
		form.findViewById(R.id.apply_submit).performClick();
		waitFor("failure", () -> form.getString(R.string.apply_apply_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
	}

	@Test
	public void uploadButtonsNeedTheUploadApp() {
		ApplyActivity form = openForm();
		form.findViewById(R.id.apply_install).performClick();
		assertEquals("请先安装surfing应用", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.apply_download).performClick();
		assertEquals("请先安装surfing应用", ShadowToast.getTextOfLatestToast());
		// Neither button starts an activity, because the upload app is not installed under
		// Robolectric.
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}
}
