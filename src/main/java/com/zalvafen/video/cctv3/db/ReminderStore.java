package com.zalvafen.video.cctv3.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The live reminders the user booked, each under its key (the live's start time, "直播：" and its
 * title) and its live id.
 */
public class ReminderStore extends SQLiteOpenHelper {

	private ReminderStore(Context context) {
		super(context, "reminders.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE reminder (_id INTEGER PRIMARY KEY AUTOINCREMENT, reminder_key TEXT, live_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Keeps a reminder and returns its id. */
	public static long addReminder(Context context, String key, String liveId) {
		ReminderStore store = new ReminderStore(context);
		try {
			ContentValues values = new ContentValues();
			values.put("reminder_key", key);
			values.put("live_id", liveId);
			return store.getWritableDatabase().insert("reminder", null, values);
		} finally {
			store.close();
		}
	}

	public static boolean hasReminder(Context context, String key, String liveId) {
		return getReminderId(context, key, liveId) != null;
	}

	/** The id of the reminder kept under key and liveId, or null. */
	public static String getReminderId(Context context, String key, String liveId) {
		ReminderStore store = new ReminderStore(context);
		try {
			Cursor c = store.getReadableDatabase().rawQuery(
					"SELECT _id FROM reminder WHERE reminder_key = ? AND live_id = ?",
					new String[] { String.valueOf(key), String.valueOf(liveId) });
			try {
				return c.moveToFirst() ? c.getString(0) : null;
			} finally {
				c.close();
			}
		} finally {
			store.close();
		}
	}

	public static void deleteReminder(Context context, String id) {
		ReminderStore store = new ReminderStore(context);
		try {
			store.getWritableDatabase().delete("reminder", "_id = ?", new String[] { String.valueOf(id) });
		} finally {
			store.close();
		}
	}
}
