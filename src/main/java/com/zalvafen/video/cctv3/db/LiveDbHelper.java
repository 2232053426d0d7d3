package com.zalvafen.video.cctv3.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.beans.LiveProgramEntity;
import com.zalvafen.video.cctv3.beans.LiveScheduleEntity.LiveScheduleInfo;
import com.zalvafen.video.cctv3.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's live programmes kept on the device, one row per programme with the day it was saved.
 */
public class LiveDbHelper {
	private static final String TABLE = "live_program";

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "live.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (liveId TEXT, updateDate TEXT, program TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static SQLiteDatabase open(Context context) {
		return new Helper(context.getApplicationContext()).getWritableDatabase();
	}

	/** Saves programmes (LiveScheduleInfo) under their live ids, dated today. */
	public static synchronized void saveAll(Context context, ArrayList infos) {
		SQLiteDatabase db = open(context);
		Gson gson = new Gson();
		String today = AppUtils.getDateString(0, false);
		for (Object info : infos) {
			ContentValues values = new ContentValues();
			values.put("liveId", ((LiveScheduleInfo) info).getLiveId());
			values.put("updateDate", today);
			values.put("program", gson.toJson(info));
			db.insert(TABLE, null, values);
		}
		db.close();
	}

	/** The programmes kept for a live, in the order saved; an empty list when there are none. */
	public static synchronized LiveProgramEntity findByLiveId(Context context, String liveId) {
		SQLiteDatabase db = open(context);
		Cursor c = db.query(TABLE, new String[] { "program" }, "liveId = ?", new String[] { liveId }, null, null,
				"rowid");
		List<LiveScheduleInfo> programs = new ArrayList<LiveScheduleInfo>();
		Gson gson = new Gson();
		while (c.moveToNext()) {
			programs.add(gson.fromJson(c.getString(0), LiveScheduleInfo.class));
		}
		c.close();
		db.close();
		LiveProgramEntity entity = new LiveProgramEntity();
		entity.setPrograms(programs);
		return entity;
	}

	/** The day (yyyy-MM-dd) a live's programmes were saved, or null when none are kept. */
	public static synchronized String getUpdateDate(Context context, String liveId) {
		SQLiteDatabase db = open(context);
		Cursor c = db.query(TABLE, new String[] { "updateDate" }, "liveId = ?", new String[] { liveId }, null, null,
				null, "1");
		String date = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return date;
	}

	/** Forgets every kept programme. */
	public static synchronized void clear(Context context) {
		SQLiteDatabase db = open(context);
		db.delete(TABLE, null, null);
		db.close();
	}
}
