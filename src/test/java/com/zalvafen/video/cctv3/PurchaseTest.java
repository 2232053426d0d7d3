/*
 * Tests ordering and payment from the video detail and order screens, and the bundled order SDK,
 * against a local content server started for each test. PayTask's outcome is decided by a static
 * switch, so tearDown sets it back to unpaid; PayApi reads the orders the server stored and can
 * mark one paid. Shared helpers from VideoTest sign in, open detail screens and read the dialog on
 * screen, while choose picks a row in the order screen's product dialog. The SDK tests drive
 * TysxOA through a Heard listener that records each callback as a short string.
 */
package com.zalvafen.video.cctv3;

import static com.zalvafen.video.cctv3.TestHost.app;
import static com.zalvafen.video.cctv3.TestHost.follow;
import static com.zalvafen.video.cctv3.TestHost.waitFor;
import static com.zalvafen.video.cctv3.VideoTest.click;
import static com.zalvafen.video.cctv3.VideoTest.detail;
import static com.zalvafen.video.cctv3.VideoTest.dialogText;
import static com.zalvafen.video.cctv3.VideoTest.fromUserCentre;
import static com.zalvafen.video.cctv3.VideoTest.playing;
import static com.zalvafen.video.cctv3.VideoTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.zalvafen.sdk_auth_ui.OnLoginListener;
import com.zalvafen.sdk_auth_ui.OnModifyListener;
import com.zalvafen.sdk_auth_ui.OnOrderListener;
import com.zalvafen.sdk_auth_ui.TysxOA;
import com.zalvafen.sdk_auth_ui.bean.OrderEntity;
import com.zalvafen.sdk_auth_ui.utils.TokenStore;
import com.zalvafen.stub.Accounts;
import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.PayApi;
import com.zalvafen.video.cctv3.asynctasks.AlipayAsyncTask;
import com.zalvafen.video.cctv3.beans.ActionReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordering and paying for a programme, and the order SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer();
	}

	@After
	public void tearDown() {
		TestHost.stop(server);
		// PayTask's paid flag is static and outlives the test, so it is reset here before the next
		// test starts.
		PayTask.setPaid(false);
	}

	/** Chooses a row of the order screen's product dialog and confirms it. */
	static void choose(MyOrderActivity order, int row) {
		// The product dialog's content holds a RadioGroup as its first child, and row + 1 is
		// checked as the radio id, so choose(order, 0) checks id 1.
		RadioGroup rows = (RadioGroup) ((android.view.ViewGroup) order.productDialog.getDialog()
				.findViewById(R.id.dialog_factory_content)).getChildAt(0);
		rows.check(row + 1);
		order.productDialog.getDialog().findViewById(R.id.dialog_factory_bt_ok).performClick();
	}

	@Test
	public void seriesOffersTheMonthlyProductAndThePaymentAnswersUnpaid() {
		Accounts.User user = signIn(server);
		VideoDetailNewActivity a = detail(fromUserCentre("v2001"));
		// The order prompt becomes visible only after the screen has loaded, so the test waits for
		// it before reading its text.
		waitFor("order prompt", () -> a.orderView.getVisibility() == View.VISIBLE);
		assertEquals("本节目需订购后观看：影视包月：15.00元", a.orderText.getText().toString());
		a.findViewById(R.id.vd_order_buy).performClick();
		assertTrue(dialogText(), dialogText().contains("影视包月：15.00元"));
		click(R.id.dialog_factory_bt_ok);
		// With PayTask unpaid, the dialog shows a failure with status 4000, the server's order is
		// stored with paid false, and the cover stays over the player.
		waitFor("payment", () -> dialogText().contains("支付失败。交易状态码:4000"));
		JsonObject order = PayApi.orders(server).values().iterator().next();
		assertEquals(user.uid, order.get("uid").getAsString());
		assertEquals("1000000095", order.get("productId").getAsString());
		assertFalse(order.get("paid").getAsBoolean());
		assertEquals(View.VISIBLE, a.coverView.getVisibility());
	}

	@Test
	public void payInformationRefusedForAnOldSignInOffersTheSignIn() {
		Accounts.User user = signIn(server);
		VideoDetailNewActivity a = detail(fromUserCentre("v2001"));
		waitFor("order prompt", () -> a.orderView.getVisibility() == View.VISIBLE);
		// Signing the same user in again on the server leaves the app holding an older sign-in, so
		// the order is refused with 917, the dialog's OK opens the sign-in screen, and no order is
		// stored.
		server.accounts.signIn(user);
		a.findViewById(R.id.vd_order_buy).performClick();
		click(R.id.dialog_factory_bt_ok);
		waitFor("refusal", () -> dialogText().contains("请重新登录(917)"));
		click(R.id.dialog_factory_bt_ok);
		assertEquals(LoginAndRegisterActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
		assertTrue(PayApi.orders(server).isEmpty());
	}

	@Test
	public void paymentBuiltWithoutAProductOrdersFromItsBundle() {
		signIn(server);
		// A bare Activity host and a bundle that carries every product field show that
		// AlipayAsyncTask can place the order from the bundle alone.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle b = new Bundle();
		b.putString("contentId", "v2001");
		b.putString("productId", "1000000095");
		b.putString("productName", "影视包月");
		b.putString("productDesc", "全部剧集与直播，包月畅看");
		b.putString("fee", "1500");
		b.putString("purchaseType", "0");
		new AlipayAsyncTask(screen).execute(b);
		waitFor("payment", () -> dialogText().contains("支付失败。交易状态码:4000"));
		assertEquals("1000000095", PayApi.orders(server).values().iterator().next().get("productId").getAsString());
	}

	@Test
	public void moreProductsOpenTheOrderScreen() {
		signIn(server);
		VideoDetailNewActivity a = detail(fromUserCentre("v2001"));
		waitFor("order prompt", () -> a.orderView.getVisibility() == View.VISIBLE);
		a.findViewById(R.id.vd_order_more).performClick();
		MyOrderActivity order = follow(MyOrderActivity.class);
		// MyOrderActivity keeps the detail screen that opened it in a static context field, and it
		// must be that same instance.
		assertSame(a, MyOrderActivity.context);
		assertEquals("1000000095", order.productList.get(0).getProductID());
	}

	@Test
	public void orderScreenAsksASecondTimeAndPlaysOncePaid() {
		Accounts.User user = signIn(server);
		// For v3001 the detail screen opens the order screen straight away, and that screen offers
		// two products.
		VideoDetailNewActivity a = detail(fromUserCentre("v3001"));
		MyOrderActivity order = follow(MyOrderActivity.class);
		assertSame(a, MyOrderActivity.context);
		assertEquals(2, order.productList.size());
		// The second product needs a second confirmation, so the order screen stays open with
		// confirmDialog showing until OK is pressed.
		choose(order, 1);
		assertTrue(order.confirmDialog.isDialogShowing());
		assertFalse(order.isFinishing());
		// Both the payment result and the server's record are made paid before OK, so the order
		// records an ORDER action, the success dialog appears, and 夜航 then plays.
		PayTask.setPaid(true);
		PayApi.setPaid(server, user.uid, "1000000101");
		order.confirmDialog.getDialog().findViewById(R.id.dialog_factory_bt_ok).performClick();
		assertTrue(order.isFinishing());
		assertEquals(ActionReport.ActionType.ORDER, BaseApplication.getInstance().getActionReports().get(0)
				.getActionValue());
		waitFor("paid", () -> dialogText().contains("订购成功"));
		click(R.id.dialog_factory_bt_ok);
		playing(a, "夜航");
	}

	@Test
	public void productWithoutSecondConfirmationIsPaidAtOnceAndCancelLeaves() {
		signIn(server);
		VideoDetailNewActivity a = detail(fromUserCentre("v3001"));
		MyOrderActivity order = follow(MyOrderActivity.class);
		// The first product has no second confirmation: choosing it pays at once and closes the
		// order screen, and since the payment fails the cover stays up.
		choose(order, 0);
		assertFalse(order.confirmDialog.isDialogShowing());
		assertTrue(order.isFinishing());
		waitFor("payment", () -> dialogText().contains("支付失败。交易状态码:4000"));
		assertEquals(View.VISIBLE, a.coverView.getVisibility());

		// Replaying the bundle opens the order screen again; cancelling there finishes it, and the
		// action report count stays at the single one from the first order.
		a.onAdvertiseBundle(VideoDetailNewActivity.playBundle("v3001", "", "夜航"));
		MyOrderActivity again = follow(MyOrderActivity.class);
		again.productDialog.getDialog().findViewById(R.id.dialog_factory_bt_cancle).performClick();
		assertTrue(again.isFinishing());
		assertEquals(1, BaseApplication.getInstance().getActionReports().size());
	}

	/** Records what an SDK listener hears. */
	static class Heard implements OnLoginListener, OnModifyListener, OnOrderListener {
		/**
		 * Events are kept in callback order as login, modify or order followed by ok or the
		 * failure code, which the tests match with contains or by position.
		 */
		final List<String> events = new ArrayList<String>();

		@Override
		public void onLoginSuccess(String result) {
			events.add("login ok");
		}

		@Override
		public void onLoginFailed(int code, String msg) {
			events.add("login " + code);
		}

		@Override
		public void onModifySuccess(String result) {
			events.add("modify ok");
		}

		@Override
		public void onModifyFailed(int code, String msg) {
			events.add("modify " + code);
		}

		@Override
		public void onOrderSuccess(String result) {
			events.add("order ok");
		}

		@Override
		public void onOrderFailed(int code, String msg) {
			events.add("order " + code);
		}
	}

	@Test
	public void orderSdkSignsInWithTheAccountGivenAndKeepsItsToken() {
		server.accounts.create("13900000000", "pw");
		TysxOA oa = new TysxOA();
		Heard heard = new Heard();
		// A wrong password must fail with code 1 before the right one succeeds.
		oa.login(app(), "13900000000", "wrong", "86", "zh", heard);
		waitFor("refused", () -> heard.events.contains("login 1"));
		oa.login(app(), "13900000000", "pw", "86", "zh", heard);
		waitFor("signed in", () -> heard.events.contains("login ok"));
		String token = TokenStore.getToken(app());
		// loading must answer code 0 without echoing the token, and it must replace the stored
		// token.
		String loading = oa.loading(app(), "cb", "cp", "sign", "param", "id");
		assertFalse(loading, loading.contains("token"));
		assertTrue(loading.contains("\"code\":0"));
		assertFalse(token.equals(TokenStore.getToken(app())));
		// getUrl answers 2001 while signed in; after logout answers 0, the same call answers 917.
		assertTrue(oa.getUrl(app(), server.url() + "/api/sdkAuth", "app", "secret", "s", "p1", "1", null)
				.contains("\"code\":2001"));
		assertTrue(oa.logout(app(), server.url() + "/api/sdkLogout", "app", "secret", "s").contains("\"code\":0"));
		assertTrue(oa.getUrl(app(), server.url() + "/api/sdkAuth", "app", "secret", "s", "p1", "1", null)
				.contains("\"code\":917"));

		// New passwords that differ fail with code 2; matching ones succeed and the server's
		// password becomes new.
		oa.modifyUserPwd(app(), "13900000000", "pw", "new", "other", heard);
		waitFor("mismatch", () -> heard.events.contains("modify 2"));
		oa.modifyUserPwd(app(), "13900000000", "pw", "new", "new", heard);
		waitFor("changed", () -> heard.events.contains("modify ok"));
		assertEquals("new", server.accounts.byName("13900000000").password);
	}

	@Test
	public void orderSdkOrdersAreRefusedAndSmsOrdersAskASecondTime() {
		server.accounts.create("13900000000", "pw");
		// The SDK's order calls get a real activity as their host, here a VideoDetailActivity
		// opened on v1001.
		Activity host = Robolectric.buildActivity(VideoDetailActivity.class,
				new Intent().putExtra("contentId", "v1001")).setup().get();
		TysxOA oa = new TysxOA();
		Heard heard = new Heard();
		oa.login(host, "13900000000", "pw", "86", "zh", heard);
		waitFor("signed in", () -> heard.events.contains("login ok"));
		OrderEntity entity = new OrderEntity();
		entity.paymode = "1";
		entity.payCode = "p1";
		// Paymode 1 and paymode 3 both end in order 2001, and the third event must be the one from
		// paymode 3.
		oa.order(host, entity, heard, null);
		waitFor("account order", () -> heard.events.contains("order 2001"));
		entity.paymode = "3";
		entity.url = server.url() + "/api/sdkAuth";
		oa.order(host, entity, heard, null);
		waitFor("web order", () -> heard.events.size() == 3);
		assertEquals("order 2001", heard.events.get(2));

		// With paymode 2 and no SIM operator set, the SDK shows the 非本网用户 toast; once the shadow
		// operator is 46003, an SMS goes to the entity's smsUpCode.
		entity.paymode = "2";
		entity.smsContent = "DG p1";
		entity.smsUpCode = "10001";
		entity.smsDownCode = "10659";
		oa.order(host, entity, heard, null);
		assertEquals("非本网用户", ShadowToast.getTextOfLatestToast());
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
		// The listener passed here adds each message it receives to the same events list.
		oa.order(host, entity, heard, message -> heard.events.add(message));
		waitFor("sms sent", () -> shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		assertEquals("10001", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams()
				.getDestinationAddress());
		// A null entity is turned away with a toast.
		oa.order(host, null, heard, null);
		assertEquals("OrderEntity 不能为空", ShadowToast.getTextOfLatestToast());
	}
}
