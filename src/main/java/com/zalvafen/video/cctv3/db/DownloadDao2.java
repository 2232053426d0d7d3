package com.zalvafen.video.cctv3.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.zalvafen.video.cctv3.c.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The programmes downloaded for offline viewing, one row per content, with its product, title,
 * file, status (DownloadInfo's) and bytes.
 */
public class DownloadDao2 {
	private static final String TABLE = "video_download";

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "video_download.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (content_id TEXT PRIMARY KEY, product_id TEXT, title TEXT,"
					+ " url TEXT, file_path TEXT, status INTEGER, downloaded INTEGER, total INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static SQLiteDatabase open(Context context) {
		return new Helper(context.getApplicationContext()).getWritableDatabase();
	}

	private static boolean exists(Context context, String where, String... args) {
		SQLiteDatabase db = open(context);
		Cursor c = db.query(TABLE, new String[] { "content_id" }, where, args, null, null, null);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
			db.close();
		}
	}

	/** Whether a download of this product is kept. */
	public static boolean containsProduct(Context context, String productId) {
		return productId != null && exists(context, "product_id = ?", productId);
	}

	/** Whether a download of this product has finished. */
	public static boolean isDownloaded(Context context, String productId) {
		return productId != null
				&& exists(context, "product_id = ? AND status = ?", productId, String.valueOf(DownloadInfo.STATUS_DONE));
	}

	/** The file of contentId's finished download, or null when it has none. */
	public static String downloadedFile(Context context, String contentId) {
		if (contentId == null) {
			return null;
		}
		SQLiteDatabase db = open(context);
		Cursor c = db.query(TABLE, new String[] { "file_path" }, "content_id = ? AND status = ?",
				new String[] { contentId, String.valueOf(DownloadInfo.STATUS_DONE) }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
			db.close();
		}
	}

	private static ContentValues progress(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("status", info.status);
		values.put("downloaded", info.downloadedBytes);
		values.put("total", info.totalBytes);
		return values;
	}

	/** Keeps the download of the content that item's contentId, productId and title name, in place of any before. */
	public static void save(Context context, Bundle item, DownloadInfo info) {
		ContentValues values = progress(info);
		values.put("content_id", item.getString("contentId"));
		values.put("product_id", item.getString("productId"));
		values.put("title", item.getString("title"));
		values.put("url", info.url);
		values.put("file_path", info.filePath);
		SQLiteDatabase db = open(context);
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}

	/** Records how far the download of contentId has got. */
	public static void update(Context context, String contentId, DownloadInfo info) {
		SQLiteDatabase db = open(context);
		db.update(TABLE, progress(info), "content_id = ?", new String[] { contentId });
		db.close();
	}

	/** Every download, oldest first, as contentId, productId, title, filePath, status, downloaded and total. */
	public static List<Bundle> queryAll(Context context) {
		List<Bundle> rows = new ArrayList<Bundle>();
		SQLiteDatabase db = open(context);
		Cursor c = db.query(TABLE, null, null, null, null, null, "rowid");
		try {
			while (c.moveToNext()) {
				Bundle row = new Bundle();
				row.putString("contentId", c.getString(c.getColumnIndexOrThrow("content_id")));
				row.putString("productId", c.getString(c.getColumnIndexOrThrow("product_id")));
				row.putString("title", c.getString(c.getColumnIndexOrThrow("title")));
				row.putString("filePath", c.getString(c.getColumnIndexOrThrow("file_path")));
				row.putInt("status", c.getInt(c.getColumnIndexOrThrow("status")));
				row.putLong("downloaded", c.getLong(c.getColumnIndexOrThrow("downloaded")));
				row.putLong("total", c.getLong(c.getColumnIndexOrThrow("total")));
				rows.add(row);
			}
		} finally {
			c.close();
			db.close();
		}
		return rows;
	}

	/** Deletes every download and its file. */
	public static void deleteAll(Context context) {
		for (Bundle row : queryAll(context)) {
			new File(row.getString("filePath")).delete();
		}
		SQLiteDatabase db = open(context);
		db.delete(TABLE, null, null);
		db.close();
	}
}
