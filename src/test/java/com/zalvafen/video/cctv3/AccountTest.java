/*
 * Drives the account screens under Robolectric against a stub content server, checking what the
 * app stores, shows and launches. Each test clicks real views, then polls with waitFor until
 * background work has posted its results, and reads launched intents through nextStarted or
 * follow. The stub server's accounts are read back to compare issued codes, tokens, nicknames and
 * passwords with what the app saved. Helpers request verification codes and read the latest toast
 * and dialog text, so each test states only its own flow.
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

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvafen.stub.Accounts;
import com.zalvafen.stub.ContentServer;
import com.zalvafen.stub.UserApi;
import com.zalvafen.video.cctv3.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Timer;

/**
 * Accounts: one-key registration, binding a phone number, signing in and registering, and
 * finding a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * A new server for each test, so accounts and issued codes from one test are not seen by the
	 * next.
	 */
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startServer();
	}

	@After
	public void tearDown() {
		// JUnit runs this after every test, failed ones included, so a server is not left running.
		TestHost.stop(server);
	}

	private UserCenterNewActivity openUserCenter() {
		// setup() takes the activity through create, start and resume, so its tab views exist
		// before the click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_4).performClick();
		// The tab click opens the user centre, which is read from the static currentActivity
		// rather than from an intent.
		UserCenterNewActivity center = (UserCenterNewActivity) BaseActivity.currentActivity;
		// Returning only once historyAdapter is set keeps tests from racing the user centre's
		// history load.
		waitFor("history load", () -> center.historyAdapter != null);
		return center;
	}

	private static void type(View screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String dialogMessage() {
		TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_msg);
		// An empty string when the dialog lacks the message view lets a polled comparison fail and
		// retry instead of throwing.
		return msg == null ? "" : msg.getText().toString();
	}

	private static void waitForToast(String text) {
		// Only the latest toast is compared, so a matching toast that has already been replaced by
		// another is not seen.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private String requestCode(View button, String uname) {
		button.performClick();
		waitForToast("验证码已发送");
		// Waiting for the sent toast first means the server has issued the code before it is read
		// back for this user name.
		return UserApi.issuedCode(server, uname);
	}

	/** Asks for a code for a malformed number: refused, and the button stays usable. */
	private static void refusedWithoutCountdown(View button) throws Exception {
		button.performClick();
		waitForToast("请输入正确的手机号码或邮箱");
		// The pause and the idle let any countdown the click might have started post its update
		// before the button is checked.
		Thread.sleep(100);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(button.isEnabled());
	}

	@Test
	public void oneKeyRegistrationSignsInAndOpensThePhoneScreen() throws Exception {
		UserCenterNewActivity center = openUserCenter();
		center.findViewById(R.id.user_register).performClick();
		AKeyRegisterActivity register = follow(AKeyRegisterActivity.class);
		// A short retry interval keeps the registration tries quick.
		register.retryInterval = 10;
		AKeyRegisterActivity.registerButton.performClick();
		Thread.sleep(500);
		// After half a second of background work the user centre must still be open, because its
		// closing has to go through the main thread.
		assertFalse("closed off the main thread", center.isFinishing());
		Intent success = nextStarted();
		waitFor("user centre closed", center::isFinishing);
		assertFalse(AKeyRegisterActivity.progressDialog.isShowing());
		assertEquals(OneKeyRegisterSuccessByPhoneNumberActivity.class.getName(), success.getComponent().getClassName());
		Accounts.User user = server.accounts.byUid(success.getStringExtra("uid"));
		// The success intent's uid, bind flag and nickname are checked against the account the
		// stub server stored.
		assertEquals(0, success.getIntExtra("bind", -1));
		assertEquals(user.nickname, success.getStringExtra("nickName"));
		assertEquals(user.token, AppUtils.getToken(app()));
		assertTrue(AppUtils.isLoggedIn(app()));
		waitForToast("注册成功");
		// The nickname label has a fixed prefix before the name, so the whole text is compared.
		waitFor("user centre refreshed", () -> center.nicknameView.getText().toString().equals("昵称：" + user.nickname));
		waitFor("sign-in entry hidden", () -> center.findViewById(R.id.user_login).getVisibility() == View.GONE);
		assertFalse(center.historyLocked);

		Robolectric.buildActivity(OneKeyRegisterSuccessByPhoneNumberActivity.class, success).setup();
		// Creating the success screen must finish the registration screen behind it.
		assertTrue(register.isFinishing());
	}

	@Test
	public void oneKeyRegistrationOnARegisteredDeviceSignsInAgain() {
		AKeyRegisterActivity register = Robolectric.buildActivity(AKeyRegisterActivity.class).setup().get();
		register.retryInterval = 10;
		AKeyRegisterActivity.registerButton.performClick();
		String uid = nextStarted().getStringExtra("uid");
		// The second screen starts only after the first has stopped registering, so the two runs
		// don't overlap.
		waitFor("first done", () -> !register.isRegistering);
		AKeyRegisterActivity again = Robolectric.buildActivity(AKeyRegisterActivity.class).setup().get();
		again.retryInterval = 10;
		AKeyRegisterActivity.registerButton.performClick();
		// The same device gets the same uid back: the second registration signs into the first
		// account instead of creating another.
		assertEquals(uid, nextStarted().getStringExtra("uid"));
		waitForToast("本机已注册，已为您登录");
		assertEquals(server.accounts.byUid(uid).token, AppUtils.getToken(app()));
	}

	@Test
	public void oneKeyRegistrationGivesUpAfterItsTries() {
		// With the server stopped every try fails, so the tries run out.
		server.stop();
		AKeyRegisterActivity register = Robolectric.buildActivity(AKeyRegisterActivity.class).setup().get();
		register.retryInterval = 10;
		AKeyRegisterActivity.registerButton.performClick();
		// The button is disabled as soon as it is clicked and comes back only once registration
		// gives up.
		assertFalse(AKeyRegisterActivity.registerButton.isEnabled());
		waitFor("button back", () -> AKeyRegisterActivity.registerButton.isEnabled());
		assertEquals("注册失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(AKeyRegisterActivity.progressDialog.isShowing());
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertFalse(AppUtils.isLoggedIn(app()));
	}

	@Test
	public void successOnTheLastTryIsNoFailure() throws Exception {
		AKeyRegisterActivity register = Robolectric.buildActivity(AKeyRegisterActivity.class).setup().get();
		// The state a click would leave is set by hand: button disabled, registering flag on, and
		// retryCount at 1 for the last try.
		AKeyRegisterActivity.registerButton.setEnabled(false);
		register.retryInterval = 10;
		register.isRegistering = true;
		register.retryCount = 1;
		new AKeyRegisterThread(register).start();
		nextStarted();
		waitForToast("注册成功");
		// The extra wait and idle give any failure path time to run; the success toast must still
		// be latest and the button still disabled.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertFalse(AKeyRegisterActivity.registerButton.isEnabled());
	}

	@Test
	public void phoneScreenBindsANumberAndSetsThePassword() throws Exception {
		// An account with no name or password, signed in as the app's user, which is the state
		// one-key registration leaves.
		Accounts.User user = server.accounts.create(null, null);
		AppUtils.saveUserInfo(app(), user.uid, "0");
		AppUtils.saveToken(app(), user.token);
		Intent intent = new Intent(app(), OneKeyRegisterSuccessByPhoneNumberActivity.class)
				.putExtra("nickName", user.nickname).putExtra("mobile", "");
		OneKeyRegisterSuccessByPhoneNumberActivity screen = Robolectric
				.buildActivity(OneKeyRegisterSuccessByPhoneNumberActivity.class, intent).setup().get();
		assertNotNull(screen.findViewById(R.id.ll_advertise_attach_area));
		assertEquals(View.GONE, screen.clearButton.getVisibility());
		type(screen.getWindow().getDecorView(), R.id.onekey_phone, "12345");
		// A five-digit number is refused before any code is requested.
		refusedWithoutCountdown(screen.authCodeButton);
		type(screen.getWindow().getDecorView(), R.id.onekey_phone, "13900000002");
		assertEquals(View.VISIBLE, screen.clearButton.getVisibility());

		String code = requestCode(screen.authCodeButton, "13900000002");
		waitFor("countdown", () -> screen.authCodeButton.getText().toString().endsWith("秒"));
		assertFalse(screen.authCodeButton.isEnabled());
		type(screen.getWindow().getDecorView(), R.id.onekey_password, "newpass");
		// The wrong code always differs from the issued one: 111111 if the server issued 000000,
		// otherwise 000000.
		type(screen.getWindow().getDecorView(), R.id.onekey_code, "000000".equals(code) ? "111111" : "000000");
		screen.findViewById(R.id.onekey_submit).performClick();
		// The server's refusal comes back as a dialog showing its error code and message.
		waitFor("refused", () -> ShadowDialog.getLatestDialog() != null && dialogMessage().equals("1002 : 验证码错误"));

		type(screen.getWindow().getDecorView(), R.id.onekey_code, code);
		screen.findViewById(R.id.onekey_submit).performClick();
		waitFor("finished", screen::isFinishing);
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		// The stub account now holds the bound number as its name and the new password.
		assertEquals("13900000002", user.name);
		assertEquals("newpass", user.password);
	}

	/** One timer tick, run as the timer does: off the UI thread, which runs its update later. */
	private static void tick(Runnable task) throws Exception {
		// join lets the tick's own work finish before the test goes on, while any update it posts
		// to the main looper waits for the next idle.
		Thread timer = new Thread(task);
		timer.start();
		timer.join();
	}

	@Test
	public void codeCountdownShowsEachSecondAndEndsOnce() throws Exception {
		OneKeyRegisterSuccessByPhoneNumberActivity screen = Robolectric.buildActivity(
				OneKeyRegisterSuccessByPhoneNumberActivity.class,
				new Intent(app(), OneKeyRegisterSuccessByPhoneNumberActivity.class).putExtra("mobile", "")).setup().get();
		// With countdown at 60, one tick and an idle put 60 followed by the seconds suffix on the
		// button.
		screen.countdown = 60;
		screen.countdownTimer = new Timer(true);
		screen.countdownTask = new CountdownTimerTask(screen);
		tick(screen.countdownTask);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("60 秒", screen.authCodeButton.getText().toString());
		// Two ticks near zero queue their updates before the UI thread runs them.
		screen.countdown = 1;
		tick(screen.countdownTask);
		tick(screen.countdownTask);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Both queued updates have run, and the end state shows once: the button is enabled and
		// the timer field is null.
		assertTrue(screen.authCodeButton.isEnabled());
		assertNull(screen.countdownTimer);
	}

	@Test
	public void mailScreenHoldsItsAdvertisingArea() {
		OneKeyRegisterSuccessByMailActivity screen = Robolectric.buildActivity(OneKeyRegisterSuccessByMailActivity.class)
				.setup().get();
		assertNotNull(screen.findViewById(R.id.llyt_advertise_attach_area));
	}

	@Test
	public void registerWithACodeSignsInAndAWrongPasswordIsRefused() {
		UserCenterNewActivity center = openUserCenter();
		center.findViewById(R.id.user_login).performClick();
		LoginAndRegisterActivity login = follow(LoginAndRegisterActivity.class);
		View root = login.getWindow().getDecorView();
		// An e-mail address serves as the account name; a code is requested for it and typed
		// before registering.
		type(root, R.id.login_account, "a@b.com");
		type(root, R.id.login_password, "pw1");
		type(root, R.id.login_code, requestCode(login.findViewById(R.id.login_get_code), "a@b.com"));
		login.findViewById(R.id.login_register).performClick();
		waitFor("signed in", login::isFinishing);
		Accounts.User user = server.accounts.byName("a@b.com");
		assertEquals(user.uid, AppUtils.getUid(app()));
		assertEquals(user.token, AppUtils.getToken(app()));
		// The user centre unlocks its history once it has seen the sign-in.
		waitFor("user centre refreshed", () -> !center.historyLocked);

		// Clearing the login state lets a second login screen try the same account with a wrong
		// password.
		AppUtils.setLoginState(app(), false);
		LoginAndRegisterActivity again = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
		root = again.getWindow().getDecorView();
		type(root, R.id.login_account, "a@b.com");
		type(root, R.id.login_password, "wrong");
		again.findViewById(R.id.login_submit).performClick();
		waitFor("refused", () -> dialogMessage().equals("账号或密码错误"));
		assertFalse(again.isFinishing());
		assertFalse(AppUtils.isLoggedIn(app()));
	}

	@Test
	public void loginScreenTogglesThePasswordAndOffersRecovery() {
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
		((CheckBox) login.findViewById(R.id.login_password_toggle)).setChecked(false);
		// Unchecked, the toggle shows the password as visible text; checked, it masks it.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				login.passwordEdit.getInputType());
		((CheckBox) login.findViewById(R.id.login_password_toggle)).setChecked(true);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.passwordEdit.getInputType());

		login.findViewById(R.id.login_forget).performClick();
		ViewGroup menu = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
		// In the forgotten-password menu the second entry opens mail recovery and, below, the
		// first opens phone recovery.
		menu.getChildAt(1).performClick();
		assertEquals(FindPasswordByEmailActivity.class.getName(), nextStarted().getComponent().getClassName());
		login.findViewById(R.id.login_forget).performClick();
		((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
		assertEquals(FindPasswordByPhoneNumberActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void passwordFoundByMailIsResetWithItsCode() {
		Accounts.User user = server.accounts.create("a@b.com", "old");
		// The mail screen is used through its ResetPasswordActivity type, sharing getCodeButton
		// and the reset fields with the phone screen.
		ResetPasswordActivity screen = Robolectric.buildActivity(FindPasswordByEmailActivity.class).setup().get();
		View root = screen.getWindow().getDecorView();
		assertEquals("邮箱", ((EditText) screen.findViewById(R.id.reset_uname)).getHint().toString());
		type(root, R.id.reset_uname, "a@b.com");
		type(root, R.id.reset_code, requestCode(screen.getCodeButton, "a@b.com"));
		// After the code is sent, the code button stays disabled while its countdown runs.
		waitFor("countdown", () -> !screen.getCodeButton.isEnabled());
		type(root, R.id.reset_password, "new");
		screen.findViewById(R.id.reset_submit).performClick();
		waitFor("notice", () -> dialogMessage().equals("账号a@b.com的密码已重置，请用新密码登录。"));
		assertEquals("new", user.password);
		// Confirming the notice dialog closes the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_factory_bt_ok).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void passwordFoundByPhoneIsResetOnlyWithTheRightCode() throws Exception {
		Accounts.User user = server.accounts.create("13900000003", "old");
		ResetPasswordActivity screen = Robolectric.buildActivity(FindPasswordByPhoneNumberActivity.class).setup().get();
		View root = screen.getWindow().getDecorView();
		type(root, R.id.reset_uname, "12345");
		refusedWithoutCountdown(screen.getCodeButton);
		type(root, R.id.reset_uname, "13900000003");
		type(root, R.id.reset_password, "new");
		// A code that was never issued is refused by the server, so the old password stays.
		type(root, R.id.reset_code, "123");
		screen.findViewById(R.id.reset_submit).performClick();
		waitFor("refused", () -> ShadowDialog.getLatestDialog() != null && dialogMessage().equals("1002 : 验证码错误"));
		assertEquals("old", user.password);

		// Only once a real code is issued and typed does the reset go through.
		type(root, R.id.reset_code, requestCode(screen.getCodeButton, "13900000003"));
		screen.findViewById(R.id.reset_submit).performClick();
		waitFor("finished", screen::isFinishing);
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new", user.password);
	}
}
