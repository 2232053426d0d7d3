/*
 * Drives the app's push and message features under Robolectric against a local content server and
 * a push server started fresh for each test, whose port is written into the app's settings before
 * the service runs. Helpers start the push service with an intent, wait until the message store
 * holds as many messages as the push server offers, and open the message tab through the loading
 * and main screens. Tests then tap rows, notifications and buttons and check the started intents
 * and what the servers recorded. The last two tests use the message client and connection classes
 * directly over loopback sockets.
 */
package com.zalvafen.video.cctv3;

import static com.zalvafen.video.cctv3.TestHost.app;
import static com.zalvafen.video.cctv3.TestHost.follow;
import static com.zalvafen.video.cctv3.TestHost.nextStarted;
import static com.zalvafen.video.cctv3.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvafen.mp.biz.handler.client.impl.MPClientBizHandler_1_0_Impl;
import com.zalvafen.mp.biz.message.MPLoginStatus;
import com.zalvafen.mp.biz.message.MPLogoutMessage;
import com.zalvafen.mp.client.MsgClient;
import com.zalvafen.mp.client.MsgNotifier;
import com.zalvafen.mp.client.connection.MPApi;
import com.zalvafen.mp.protocal.MPBaseProMessage;
import com.google.gson.JsonObject;
import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.MessageApi;
import com.zalvafen.stub.PushServer;
import com.zalvafen.video.cctv3.adapter.MessageAdapter;
import com.zalvafen.video.cctv3.beans.MessageBean;
import com.zalvafen.video.cctv3.db.MessageStore;
import com.zalvafen.video.cctv3.service.TYSXService;
import com.zalvafen.video.cctv3.ui.activity.LoadingActivity;
import com.zalvafen.video.cctv3.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Push and messages: the push service on the push server, the message list and its routing,
 * the notification, the detail screens and the live notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	private ContentServer server;
	private PushServer push;
	/**
	 * Built once by runService so that later intents reach the same service instance; tearDown
	 * destroys it only when a test left it set.
	 */
	private ServiceController<TYSXService> service;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer();
		push = new PushServer(0, server).start();
		// The push stub is created with port 0, so its actual port is read back and stored where
		// the app's push client looks for it.
		AppUtils.settings(app()).edit().putInt("push_port", push.port()).commit();
	}

	@After
	public void tearDown() {
		// Stays null in tests that never run the push service, and the switch-off test destroys
		// and clears it itself, so tearDown does not destroy it a second time.
		if (service != null) {
			service.destroy();
		}
		push.stop();
		TestHost.stop(server);
	}

	/** Runs the push service with the intent the settings screen sent it. */
	private void runService(Intent intent) {
		// The service is created only on the first call; every later call just delivers another
		// start command with the new intent, the way a second startService would.
		if (service == null) {
			service = Robolectric.buildService(TYSXService.class, intent).create();
		}
		service.withIntent(intent).startCommand(0, 1);
	}

	/** Switches push on as the settings screen does, and waits for the data's pushes. */
	private List<MessageBean> receivePushes() {
		Intent on = new Intent(app(), TYSXService.class).setAction(SystemSettingActivity.ACTION_TYSX);
		runService(on);
		// Completion is judged by count alone: the store must hold exactly as many messages as the
		// stub's list, so a test that edits push.messages before calling this changes what it
		// waits for.
		waitFor("pushes", () -> MessageStore.list(app()).size() == push.messages.size());
		return MessageStore.list(app());
	}

	/**
	 * Builds the smallest push payload the tests need; type and clickType are the two numbers
	 * listTapRoutesEachTypeAndReports varies to choose a route.
	 */
	private static JsonObject message(String pushId, int type, int clickType, String title) {
		JsonObject m = new JsonObject();
		m.addProperty("pushId", pushId);
		m.addProperty("type", type);
		m.addProperty("clickType", clickType);
		m.addProperty("title", title);
		return m;
	}

	private MessageListActivity messageTab() {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		MainActivity main = follow(MainActivity.class);
		main.findViewById(R.id.main_tab_2).performClick();
		// The tab's content is the first child of main_content, and the context of its message
		// list is taken to be the hosting MessageListActivity; the cast fails if the tab is hosted
		// any other way.
		View tab = ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(0);
		return (MessageListActivity) tab.findViewById(R.id.message_list).getContext();
	}

	private static void tap(MessageListActivity list, int position) {
		ListView view = list.listView;
		// A fresh row view is built for the position and handed to performItemClick, so the list's
		// item click listener runs as on a real tap without the list ever being laid out.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
	}

	@Test
	public void pushSwitchLogsInKeepsAliveAndStops() {
		// A small push interval lets the client send at least two active tests soon enough for
		// waitFor to see them.
		AppUtils.settings(app()).edit().putInt("push_interval", 100).commit();
		SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_push).performClick();
		Intent on = shadowOf(app()).getNextStartedService();
		// The same settings button sends both intents; the test tells them apart by their flags, 0
		// when switching on and 1 when switching off below.
		assertEquals(0, on.getFlags());
		runService(on);
		waitFor("login", () -> push.sessions.size() == 1);
		assertEquals(AppUtils.getDeviceId(app()), push.logins.get(0).get("ie").getAsString());
		assertEquals("cctv3", push.logins.get(0).get("aid").getAsString());
		PushServer.Session session = push.sessions.get(0);
		// Two or more client active tests show that the keep-alive repeats rather than firing
		// once; the server then sends its own and expects exactly one answer.
		waitFor("client's active tests", () -> session.activeTests.get() >= 2);
		push.sendActiveTests();
		waitFor("answer to the server's", () -> session.activeAnswers.get() == 1);

		settings.findViewById(R.id.setting_push).performClick();
		Intent off = shadowOf(app()).getNextStartedService();
		assertEquals(1, off.getFlags());
		runService(off);
		// Switching off must make the service stop itself; destroying and clearing the controller
		// here keeps tearDown from destroying it again, and the logout then empties the server's
		// sessions.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		service = null;
		waitFor("logout", () -> push.sessions.isEmpty());
	}

	@Test
	public void refusedLoginGetsNoPushes() {
		// A signed-in user whose token the server refuses: the login is recorded but not accepted,
		// no session opens and nothing reaches the message store.
		AppUtils.saveUserInfo(app(), server.accounts.create("13800000000", "pw").uid, "1");
		AppUtils.saveToken(app(), "stale-token");
		runService(new Intent(app(), TYSXService.class).setAction(SystemSettingActivity.ACTION_TYSX));
		waitFor("login", () -> push.logins.size() == 1);
		assertFalse(push.logins.get(0).get("accepted").getAsBoolean());
		assertTrue(push.sessions.isEmpty());
		assertTrue(MessageStore.list(app()).isEmpty());
	}

	@Test
	public void pushShowsInMessageTabAndAsNotificationThatOpensAndReports() {
		receivePushes();
		MessageListActivity list = messageTab();
		assertEquals(4, list.listView.getAdapter().getCount());
		assertEquals("互动有奖", ((MessageBean) list.messages.get(0)).getTitle());
		// Each of the four stored messages must be acknowledged to the server under this device's
		// id.
		waitFor("acknowledged", () -> push.received.get(AppUtils.getDeviceId(app())).size() == 4);

		push.push(message("push-9", 1, 0, "新消息"));
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Five notifications means the four first pushes plus the new one, and the store grows to
		// five along with them.
		waitFor("notified", () -> shadowOf(manager).getAllNotifications().size() == 5);
		assertEquals(5, MessageStore.list(app()).size());
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		Notification last = null;
		// The notification is found by its title extra rather than by its position in the
		// manager's list.
		for (Notification n : notifications) {
			if ("新消息".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
				last = n;
			}
		}
		// The saved intent behind the notification is what a tap delivers; NotificationActivity
		// must finish at once, start MessageDetailActivity and report push-9 to the server.
		Intent tap = shadowOf(last.contentIntent).getSavedIntent();
		NotificationActivity notice = Robolectric.buildActivity(NotificationActivity.class, tap).create().get();
		assertTrue(notice.isFinishing());
		Intent detail = nextStarted();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		waitFor("report", () -> !MessageApi.pushReports(server).isEmpty());
		assertEquals("push-9", MessageApi.pushReports(server).get(0).get("pushId").getAsString());
	}

	@Test
	public void listTapRoutesEachTypeAndReports() {
		// Replaces the default messages with five that cover each type and clickType pair the list
		// routes.
		push.messages.clear();
		JsonObject url = message("u", 3, 2, "投票");
		url.addProperty("clickParam", "http://127.0.0.1/vote.html");
		JsonObject live = message("l", 2, 5, "直播-晚会");
		live.addProperty("contentId", "live-7");
		live.addProperty("startTime", "2030-01-01 20:00:00");
		live.addProperty("endTime", "2030-01-01 21:00:00");
		JsonObject open = message("o", 0, 4, "专题");
		open.addProperty("clickParam", "p4");
		push.messages.add(message("i", 3, 0, "互动"));
		push.messages.add(url);
		push.messages.add(live);
		push.messages.add(open);
		push.messages.add(message("t", 1, 0, "通知"));
		receivePushes();
		MessageListActivity list = messageTab();

		// Rows come out in reverse order of pushing, so row 0 is t, row 1 is o, row 2 is l, row 3
		// is u and row 4 is i.
		tap(list, 0);
		Intent detail = nextStarted();
		MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
		assertEquals("通知", ((TextView) shown.findViewById(R.id.message_detail_title)).getText().toString());

		tap(list, 1);
		Intent category = nextStarted();
		assertEquals(ComplexListActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("p4", category.getStringExtra("categoryId"));
		assertEquals(2, category.getIntExtra("liveType", -1));

		// The row's own detail button must route o exactly as tapping the row does, with the same
		// categoryId.
		list.listView.getAdapter().getView(1, null, list.listView).findViewById(R.id.message_item_detail).performClick();
		assertEquals("p4", nextStarted().getStringExtra("categoryId"));

		tap(list, 2);
		Intent onAir = nextStarted();
		assertEquals(LiveInteractActivity.class.getName(), onAir.getComponent().getClassName());
		assertEquals("live-7", onAir.getStringExtra("liveId"));
		assertEquals(2, onAir.getIntExtra("liveType", -1));

		tap(list, 3);
		InteractiveDetailActivity page = follow(InteractiveDetailActivity.class);
		assertEquals("http://127.0.0.1/vote.html", shadowOf(page.webView).getLastLoadedUrl());

		tap(list, 4);
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Type 3 with clickType 0 returns to the existing MainActivity with CLEAR_TOP and selects
		// tab 3 on its instance.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(3, MainActivity.getInstance().currentTab);

		// t is reported by the list and by its detail screen, o by its row and by its detail button
		waitFor("reports", () -> MessageApi.pushReports(server).size() == 7);
	}

	@Test
	public void editModeDeletesCheckedMessages() {
		receivePushes();
		MessageListActivity list = messageTab();
		// Edit mode shows a check box on every row; checking row 1 and deleting removes that
		// message from the store and hides the delete button again.
		list.editButton.performClick();
		View row = list.listView.getAdapter().getView(1, null, list.listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.message_item_check).getVisibility());
		row.findViewById(R.id.message_item_check).performClick();
		list.deleteButton.performClick();
		assertEquals(View.GONE, list.deleteButton.getVisibility());
		List<MessageBean> left = MessageStore.list(app());
		assertEquals(3, left.size());
		// With three messages left, push-4 followed directly by push-2 shows that only the checked
		// row between them was removed and that the rest kept their order.
		assertEquals("push-4", left.get(0).getPushId());
		assertEquals("push-2", left.get(1).getPushId());
	}

	@Test
	public void liveNotificationsShowTheLiveMessagesAndClose() {
		receivePushes();
		MessageListActivity list = messageTab();
		list.findViewById(R.id.message_live).performClick();
		LiveNotificationsActivity lives = follow(LiveNotificationsActivity.class);
		ListView view = (ListView) lives.findViewById(R.id.close_screen_list);
		// Of the default pushes only push-2 is a live message, so the live list holds exactly one
		// row.
		assertEquals(1, view.getAdapter().getCount());
		assertEquals("push-2", ((MessageBean) view.getAdapter().getItem(0)).getPushId());
		lives.findViewById(R.id.close_screen_close).performClick();
		assertTrue(lives.isFinishing());
	}

	@Test
	public void recycledRowShowsTheNewMessagesTimeAndNoLiveStatus() {
		Gson gson = new Gson();
		// onAir's time window spans the present, ended's lies wholly in the past, and text is a
		// plain notice with no live fields.
		MessageBean onAir = gson.fromJson("{type:2,title:'直播-晚会',startTime:'2000-01-01 20:00:00',endTime:'2099-01-01 21:00:00',time:'t1'}", MessageBean.class);
		MessageBean ended = gson.fromJson("{type:2,title:'直播-旧',startTime:'2000-01-01 20:00:00',endTime:'2000-01-01 21:00:00',time:'t2'}", MessageBean.class);
		MessageBean text = gson.fromJson("{type:1,title:'通知',time:'t3'}", MessageBean.class);
		MessageAdapter adapter = new MessageAdapter(app(), Arrays.asList(onAir, ended, text));
		ListView parent = new ListView(app());
		// One row view is reused in the order 0, 1, 0, 2, so whatever the live rows set is still
		// on it when the notice is drawn; time, live status and icon must each be set again on
		// reuse, not kept from the previous message.
		View row = adapter.getView(0, null, parent);
		adapter.getView(1, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.message_item_time).getVisibility());
		adapter.getView(0, row, parent);
		adapter.getView(2, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.message_item_time).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.message_item_live_status).getVisibility());
		assertEquals(R.drawable.message_unlive, shadowOf(row.findViewById(R.id.message_item_icon).getBackground()).getCreatedFromResId());
	}

	@Test
	public void refusedPushLoginClosesItsSocketAndASendIsNotTakenAsSent() throws Exception {
		// An MPApi that logs in with another app id is refused by the stub; connect must return
		// false and leave its socket closed.
		MPApi api = new MPApi();
		api.setMpBizHandler_1_0(new MPClientBizHandler_1_0_Impl("", "", "device-1", "android", "other-app", ""));
		api.setHost("127.0.0.1");
		api.setPort(push.port());
		assertFalse(api.connect());
		assertTrue(api.getSocket().isClosed());

		// Notifier callbacks write to this list while waitFor reads it, so a thread-safe list is
		// used.
		List<Object> heard = new CopyOnWriteArrayList<Object>();
		MsgClient client = new MsgClient("127.0.0.1", push.port(), 60000);
		client.setMn(new MsgNotifier() {
			public void onLogin(MPLoginStatus status) {
				heard.add(status.getStatus());
			}

			public void receiveMessage(String msg) {
			}

			public void onError(Throwable e) {
				heard.add(e);
			}
		});
		client.setImei("device-1");
		client.setAppid("other-app");
		client.login();
		waitFor("refusal", () -> !heard.isEmpty());
		// The first thing heard must be the login status string 1, not an error.
		assertEquals("1", heard.get(0));
		// After the refusal the client is not connected, so sendMsg must throw IOException instead
		// of returning as if the message had gone out.
		try {
			client.sendMsg(new MPLogoutMessage());
			fail("a message sent while not connected counted as sent");
		} catch (IOException expected) {
		}
		client.logout();
	}

	@Test
	public void frameCutShortByThePeerIsNotDelivered() throws Exception {
		// A loopback server socket with a backlog of 1 plays the peer; the frame is written
		// without its last four bytes and the socket is then closed, so the stream ends in the
		// middle of the frame.
		try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			MPApi api = new MPApi(new Socket(peer.getInetAddress(), peer.getLocalPort()));
			byte[] frame = new MPBaseProMessage("{\"title\":\"新消息\"}", 1, 1, 3).toBytes();
			try (Socket sender = peer.accept()) {
				sender.getOutputStream().write(frame, 0, frame.length - 4);
			}
			try {
				// receiveMsg must throw IOException on the short read and leave the api marked as
				// not connected.
				api.receiveMsg();
				fail("a frame cut short was delivered");
			} catch (IOException expected) {
				assertFalse(api.isConnected());
			}
		}
	}
}
