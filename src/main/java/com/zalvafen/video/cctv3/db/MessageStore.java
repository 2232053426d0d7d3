package com.zalvafen.video.cctv3.db;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pushed messages received, newest first, kept as JSON in the app's preferences.
 */
public class MessageStore {
	private static final Gson GSON = new Gson();

	/** The messages kept. */
	public static synchronized List<MessageBean> list(Context context) {
		String json = context.getSharedPreferences("messages", Context.MODE_PRIVATE).getString("list", "[]");
		return GSON.fromJson(json, new TypeToken<ArrayList<MessageBean>>() {
		}.getType());
	}

	/** Keeps these messages in place of those kept. */
	public static synchronized void save(Context context, List<MessageBean> messages) {
		context.getSharedPreferences("messages", Context.MODE_PRIVATE).edit().putString("list", GSON.toJson(messages))
				.commit();
	}

	/** Keeps a new message before the others. */
	public static synchronized void add(Context context, MessageBean message) {
		List<MessageBean> messages = list(context);
		messages.add(0, message);
		save(context, messages);
	}
}
