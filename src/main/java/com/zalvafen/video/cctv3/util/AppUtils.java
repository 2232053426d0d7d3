package com.zalvafen.video.cctv3.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvafen.video.cctv3.BaseApplication;
import com.zalvafen.video.cctv3.LiveInteractActivity;
import com.zalvafen.video.cctv3.beans.ActionReport;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.db.ReminderStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: the signed-in user, the settings, dates and sizes, the device and the network.
 */
public class AppUtils {
	/** Preferences holding the signed-in user. */
	public static final String PREFS_USER = "user";
	/** Preferences holding the settings screen's values and the server addresses. */
	public static final String PREFS_SETTINGS = "settings";

	private static SharedPreferences user(Context context) {
		return context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
	}

	public static SharedPreferences settings(Context context) {
		return context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
	}

	public static boolean isLoggedIn(Context context) {
		return getLoginState(context);
	}

	public static boolean getLoginState(Context context) {
		return user(context).getBoolean("login", false);
	}

	public static void setLoginState(Context context, boolean login) {
		user(context).edit().putBoolean("login", login).commit();
	}

	/** Keeps the uid and bind the server gave at sign-in. */
	public static void saveUserInfo(Context context, String uid, String bind) {
		user(context).edit().putString("uid", uid).putString("bind", bind).commit();
	}

	public static String getUid(Context context) {
		return user(context).getString("uid", "");
	}

	public static void saveToken(Context context, String token) {
		user(context).edit().putString("token", token).commit();
	}

	public static String getToken(Context context) {
		return user(context).getString("token", "");
	}

	public static void saveNickname(Context context, String nickname) {
		user(context).edit().putString("nickname", nickname).commit();
	}

	/** The saved nickname, or one made from the uid when there is none. */
	public static String getDefaultNickname(Context context) {
		String nick = user(context).getString("nickname", "");
		if (!TextUtils.isEmpty(nick)) {
			return nick;
		}
		String uid = getUid(context);
		return TextUtils.isEmpty(uid) ? "" : "用户" + uid;
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return TextUtils.isEmpty(id) ? "unknown" : id;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void saveFirstSwitch(Context context, boolean on) {
		settings(context).edit().putBoolean("first_switch", on).commit();
	}

	public static void saveSecondSwitch(Context context, boolean on) {
		settings(context).edit().putBoolean("second_switch", on).commit();
	}

	public static void saveTysxSwitch(Context context, boolean on) {
		settings(context).edit().putBoolean("tysx_switch", on).commit();
	}

	/** Live reminders are on until this time; 0 turns them off. */
	public static void saveReminderTime(Context context, long time) {
		settings(context).edit().putLong("reminder_time", time).commit();
	}

	private static Date parseTime(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/** 0 when the live has ended, 1 while it is on, 2 before it starts. */
	public static int getLiveType(String startTime, String endTime) {
		Date start = parseTime(startTime);
		Date end = parseTime(endTime);
		long now = System.currentTimeMillis();
		if (start != null && now < start.getTime()) {
			return 2;
		}
		if (end != null && now >= end.getTime()) {
			return 0;
		}
		return 1;
	}

	/** A countdown in seconds as HH:mm:ss. */
	public static String formatTime(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** A byte count in MB with two decimals, e.g. "1.50MB". */
	public static String formatSize(long bytes) {
		return String.format(Locale.CHINA, "%.2fMB", bytes / 1024f / 1024f);
	}

	/** The date dayOffset days from today, as yyyy-MM-dd, with the time when withTime is set. */
	public static String getDateString(int dayOffset, boolean withTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
		return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA)
				.format(calendar.getTime());
	}

	public static Date getCurrentDate() {
		return new Date();
	}

	/** The day of the month of a yyyy-MM-dd date, or -1 when it cannot be read. */
	public static int parseDay(String date) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
			return calendar.get(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			return -1;
		}
	}

	public static String joinIds(String[] ids) {
		return TextUtils.join(",", ids);
	}

	/** Whether id is one of the comma-separated ids, as a whole id (so "1" is not in "12,34"). */
	public static boolean isListed(String ids, String id) {
		return ("," + ids + ",").contains("," + id + ",");
	}

	/** Text in the given colour and size, for a TextView. */
	public static CharSequence colorText(String text, String color, String size) {
		return Html.fromHtml("<font color=\"" + color + "\" size=\"" + size + "\">" + TextUtils.htmlEncode(text)
				+ "</font>");
	}

	/** Queues a usage event for the next action report. */
	public static void onEvent(int actionValue, Context context, String label) {
		BaseApplication.getInstance().getActionReports().add(new ActionReport(actionValue, label));
	}

	public static boolean isActivityValid(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	/** Sets a list's height to that of all its rows, for a list inside a scrolling page. */
	public static void refreshListHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void showSoftInput(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** The bundle that opens what a recommended item names, with the item's live and activity details. */
	public static Bundle toBundle(RecommendData data) {
		Bundle bundle = new Bundle();
		bundle.putInt("clickType", data.getCoverClickType());
		bundle.putString("clickParam", data.getCoverParam());
		bundle.putString("contentId", data.getCovercontentId());
		bundle.putString("productId", data.getCoverproductId());
		bundle.putString("liveId", data.getLiveId());
		bundle.putString("freeliveId", data.getFreeliveId());
		bundle.putInt("liveType", data.getLiveType());
		bundle.putString("title", data.getTitle());
		bundle.putString("name", data.getName());
		bundle.putString("liveName", data.getLiveName());
		bundle.putString("startTime", data.getStartTime());
		bundle.putString("endTime", data.getEndTime());
		bundle.putString("path", data.getPath());
		bundle.putString("description", data.getDescription());
		bundle.putString("cover", data.getCover());
		bundle.putString("ver", data.getVer());
		bundle.putString("freeflag", data.getFreeflag());
		bundle.putString("messageId", data.getLmessageid());
		bundle.putString("messageName", data.getMessagename());
		bundle.putString("lotteryId", data.getLotteryid());
		bundle.putString("lotteryName", data.getLotteryname());
		bundle.putString("activityId", data.getActivityid());
		bundle.putString("activityName", data.getActivityname());
		bundle.putString("recommendid", data.getRecommendid());
		return bundle;
	}

	/** The key a live's reminder is kept under: its start time, "直播：" and its title. */
	private static String reminderKey(RecommendData data) {
		return data.getStartTime() + "直播：" + data.getTitle();
	}

	/** The alarm of a reminder: it opens the live's screen. */
	private static PendingIntent reminderAlarm(Context context, int reminderId, RecommendData data) {
		Intent intent = new Intent(context, LiveInteractActivity.class).putExtras(toBundle(data))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, reminderId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** Keeps a reminder of an upcoming live and sets the device alarm that opens it at its start. */
	public static void addReminder(Context context, RecommendData data) {
		int id = (int) ReminderStore.addReminder(context, reminderKey(data), data.getLiveId());
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.set(AlarmManager.RTC_WAKEUP, parseTime(data.getStartTime()).getTime(), reminderAlarm(context, id, data));
	}

	/** Cancels the device alarm of a live's reminder; the kept reminder stays until it is deleted. */
	public static void cancelReminder(Context context, RecommendData data) {
		String id = ReminderStore.getReminderId(context, reminderKey(data), data.getLiveId());
		if (id != null) {
			AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarms.cancel(reminderAlarm(context, Integer.parseInt(id), data));
		}
	}

	/** A live on air as "直播中 HH:mm-HH:mm". */
	public static String formatLiveTime(String startTime, String endTime) {
		return "直播中 " + formatClock(startTime) + "-" + formatClock(endTime);
	}

	/** An upcoming live as "MM-dd HH:mm 开播". */
	public static String formatUpcomingTime(String startTime, String endTime) {
		Date start = parseTime(startTime);
		return start == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(start) + " 开播";
	}

	private static String formatClock(String time) {
		Date date = parseTime(time);
		return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
	}

	/** A "yyyy-MM-dd HH:mm:ss" time in milliseconds, or 0 when it cannot be read. */
	public static long parseTimeMillis(String time) {
		Date date = parseTime(time);
		return date == null ? 0 : date.getTime();
	}

	/** The network type and device that playing stats are reported with, such as "WIFI|id". */
	public static String getStatsInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return (info == null ? "NONE" : info.getTypeName()) + "|" + getDeviceId(context);
	}

	/**
	 * Whether a live that has no free id may be opened: only with a network, for its play
	 * permission is then asked of the server.
	 */
	public static boolean canPlayFreeLive(Context context) {
		return isNetworkAvailable(context);
	}

	/** The folder downloads go into: the one chosen on the folder screen, or the app's own. */
	public static String getDownloadDir(Context context) {
		java.io.File dir = context.getExternalFilesDir(null);
		return settings(context).getString("download_dir", (dir != null ? dir : context.getFilesDir()).getPath());
	}

	/** A notification builder on the channel id, named name; the channel is made where Android has them. */
	public static Notification.Builder notificationBuilder(Context context, String id, String name, int importance) {
		if (Build.VERSION.SDK_INT < 26) {
			return new Notification.Builder(context);
		}
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.createNotificationChannel(new NotificationChannel(id, name, importance));
		return new Notification.Builder(context, id);
	}

	public static boolean getFirstSwitch(Context context) {
		return settings(context).getBoolean("first_switch", false);
	}

	public static boolean getSecondSwitch(Context context) {
		return settings(context).getBoolean("second_switch", false);
	}

	public static boolean getTysxSwitch(Context context) {
		return settings(context).getBoolean("tysx_switch", false);
	}

	public static long getReminderTime(Context context) {
		return settings(context).getLong("reminder_time", 0);
	}

	/** The app's version name, such as "1.0". */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			return "";
		}
	}

}
