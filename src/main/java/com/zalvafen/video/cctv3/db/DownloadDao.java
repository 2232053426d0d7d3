/*
 * Keeps one SQLite row per url in download.db, with the download's file path, status, byte counts
 * and failure message, and turns rows into DownloadInfo and back. Every public method builds a new
 * Helper on the application context, opens the database and closes it before returning, so no
 * connection is held between calls. insert adds a row. update and updateByUrl change only an
 * existing row and do nothing when the url has none.
 */
package com.zalvafen.video.cctv3.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvafen.video.cctv3.c.DownloadInfo;

/**
 * The app's file downloads, one row per url.
 */
public class DownloadDao {
	private static final String TABLE = "download";

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "download.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// url is the primary key; inserting a url that already has a row fails, db.insert
			// returns -1 instead of throwing, and the old row stays.
			db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, file_path TEXT, status INTEGER,"
					+ " downloaded INTEGER, total INTEGER, result TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static SQLiteDatabase open(Context context) {
		return new Helper(context.getApplicationContext()).getWritableDatabase();
	}

	private static ContentValues values(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("url", info.url);
		values.put("file_path", info.filePath);
		values.put("status", info.status);
		values.put("downloaded", info.downloadedBytes);
		values.put("total", info.totalBytes);
		values.put("result", info.result);
		return values;
	}

	/** The row for url, or null when there is none. */
	public static DownloadInfo query(Context context, String url) {
		SQLiteDatabase db = open(context);
		Cursor c = db.query(TABLE, null, "url = ?", new String[] { url }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			// The constructor derives a default filePath from the url; the stored file_path then
			// replaces it, so the row's path is the one returned.
			DownloadInfo info = new DownloadInfo(context, url);
			info.filePath = c.getString(c.getColumnIndexOrThrow("file_path"));
			info.status = c.getInt(c.getColumnIndexOrThrow("status"));
			info.downloadedBytes = c.getLong(c.getColumnIndexOrThrow("downloaded"));
			info.totalBytes = c.getLong(c.getColumnIndexOrThrow("total"));
			info.result = c.getString(c.getColumnIndexOrThrow("result"));
			return info;
		} finally {
			// The cursor is closed before the database, including when the method returns early
			// with null.
			c.close();
			db.close();
		}
	}

	public static void insert(Context context, DownloadInfo info) {
		SQLiteDatabase db = open(context);
		db.insert(TABLE, null, values(info));
		db.close();
	}

	public static void update(Context context, DownloadInfo info) {
		SQLiteDatabase db = open(context);
		db.update(TABLE, values(info), "url = ?", new String[] { info.url });
		db.close();
	}

	/** Marks the download of url as stopped. */
	public static void updateByUrl(Context context, String url) {
		SQLiteDatabase db = open(context);
		ContentValues values = new ContentValues();
		// Only status changes here; the byte counts and result keep their last written values, so
		// a stopped row still shows how far it got.
		values.put("status", DownloadInfo.STATUS_STOPPED);
		db.update(TABLE, values, "url = ?", new String[] { url });
		db.close();
	}
}
