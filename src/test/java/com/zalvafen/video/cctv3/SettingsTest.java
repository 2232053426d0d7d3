/*
 * Drives the settings screen directly, without a stub server. Switch states are clicked in one
 * SystemSettingActivity and read back by a fresh instance, and each menu entry's screen is
 * followed with TestHost.follow and closed. The debug tests write log lines through Logger before
 * the debug screen opens so its list holds them. send clears earlier toasts before clicking, so
 * the text it returns belongs to that click alone, and null means the report was accepted without
 * a toast.
 */
package com.zalvafen.video.cctv3;

import static com.zalvafen.video.cctv3.TestHost.app;
import static com.zalvafen.video.cctv3.TestHost.follow;
import static com.zalvafen.video.cctv3.TestHost.nextStarted;
import static com.zalvafen.video.cctv3.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, the screens it opens, and the debug log with its problem report.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Throws ClassCastException if the view is not a CompoundButton.
	 */
	private static boolean checked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	@Test
	public void switchesAreSavedAndShownAgainOnRestart() {
		ActivityController<SystemSettingActivity> first = Robolectric.buildActivity(SystemSettingActivity.class).setup();
		SystemSettingActivity settings = first.get();
		assertFalse(checked(settings, R.id.setting_first));
		settings.findViewById(R.id.setting_first).performClick();
		settings.findViewById(R.id.setting_reminder).performClick();
		settings.findViewById(R.id.setting_push).performClick();
		// Turning the reminder on sets its time more than six days ahead: 6 × 24 × 3600 × 1000 =
		// 518,400,000 ms past now.
		assertTrue(AppUtils.getReminderTime(app()) > System.currentTimeMillis() + 6 * 24 * 3600 * 1000L);
		// The first instance is destroyed before the second is built, so the states checked next
		// come from what was saved.
		first.pause().stop().destroy();

		SystemSettingActivity again = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		assertTrue(checked(again, R.id.setting_first));
		assertFalse(checked(again, R.id.setting_second));
		assertTrue(checked(again, R.id.setting_reminder));
		assertTrue(checked(again, R.id.setting_push));
		// The push switch is kept in tysxSwitch.
		assertTrue(again.tysxSwitch);
		again.findViewById(R.id.setting_reminder).performClick();
		again.findViewById(R.id.setting_second).performClick();
		assertTrue(again.reminderDisabled);
		// Turning the reminder off stores a reminder time of 0.
		assertEquals(0, AppUtils.getReminderTime(app()));
		assertTrue(AppUtils.getSecondSwitch(app()));
	}

	@Test
	public void entriesOpenTheirScreensWhichClose() {
		SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_about).performClick();
		AboutActivity about = follow(AboutActivity.class);
		assertEquals("CCTV3 版本 1.0", ((TextView) about.findViewById(R.id.close_screen_text)).getText().toString());
		// ids[i] opens screens[i], so both arrays must keep the same length and order; asSubclass
		// supplies the Activity bound that follow needs.
		int[] ids = { R.id.setting_old_about, R.id.setting_poster, R.id.setting_backdoor };
		Class<?>[] screens = { OldAboutActivity.class, PosterTVActivity.class, BackdoorActivity.class };
		for (int i = 0; i < ids.length; i++) {
			settings.findViewById(ids[i]).performClick();
			Activity screen = follow(screens[i].asSubclass(Activity.class));
			screen.findViewById(R.id.close_screen_close).performClick();
			// Each screen's close button finishes it.
			assertTrue(screen.isFinishing());
		}
	}

	private static DebugInfoActivity openDebug() {
		SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_debug).performClick();
		DebugInfoActivity debug = follow(DebugInfoActivity.class);
		debug.findViewById(R.id.debug_report).performClick();
		// The report panel is waited for because its visibility may change only after the main
		// looper runs.
		waitFor("report panel", () -> debug.reportLayout.getVisibility() == View.VISIBLE);
		return debug;
	}

	private static String send(DebugInfoActivity debug, String start, String end, String description) {
		debug.startLineEdit.setText(start);
		debug.endLineEdit.setText(end);
		debug.descriptionEdit.setText(description);
		ShadowToast.reset();
		debug.findViewById(R.id.debug_send).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void debugReportSendsTheChosenLogLines() {
		Logger.i("T", "one");
		Logger.w("T", "two");
		Logger.e("T", "three");
		DebugInfoActivity debug = openDebug();
		int count = debug.logListView.getAdapter().getCount();
		// The end line defaults to the number of log lines listed.
		assertEquals(String.valueOf(count), debug.endLineEdit.getText().toString());
		// The log line's index plus one gives its line number counted from 1; sending it and the
		// next line must yield exactly those two lines, each ending in a newline.
		int two = Logger.getRecentLines().indexOf("W/T: two") + 1;
		assertEquals(null, send(debug, String.valueOf(two), String.valueOf(two + 1), "卡顿"));
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent; the description becomes its subject.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("W/T: two\nE/T: three\n", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("卡顿", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(View.INVISIBLE, debug.reportLayout.getVisibility());
	}

	@Test
	public void debugReportChecksItsInputs() {
		DebugInfoActivity debug = openDebug();
		String lines = debug.getString(R.string.issue_discrption_line_not_empty);
		// An empty description with a line range gets the line-range message.
		assertEquals(lines, send(debug, "1", "2", ""));
		// A line number past int's range (2,147,483,647) gets that same message, not the too-large
		// one.
		assertEquals(lines, send(debug, "1", "99999999999", "x"));
		// 100000 is a valid number but past the current log length.
		assertEquals(debug.getString(R.string.line_bigmore_currentline), send(debug, "1", "100000", "x"));
		debug.allLinesCheckBox.setChecked(true);
		// With all lines chosen the line fields are not needed, and an empty description gets its
		// own message.
		assertEquals(debug.getString(R.string.issue_discrption_not_empty), send(debug, "", "", ""));
		debug.findViewById(R.id.debug_hide).performClick();
		assertEquals(View.INVISIBLE, debug.reportLayout.getVisibility());
	}
}
