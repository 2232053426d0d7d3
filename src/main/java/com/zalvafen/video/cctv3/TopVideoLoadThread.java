/*
 * Fetches the ranking JSON at path on its own thread, parses its "grid" and "list" arrays into
 * ArrayLists of TopVideonBeans with Gson, and posts the result to the activity's handler.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.TopVideonBeans;
import com.zalvafen.video.cctv3.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Loads the ranking page ({grid:[programme], list:[programme]}) and sends it to the handler as
 * message 101: a Bundle with the "grid" and "list" programmes, or null on failure.
 */
class TopVideoLoadThread extends Thread {
	final TopVideoActivity activity;
	private final String path;

	TopVideoLoadThread(TopVideoActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		// Stays null if anything in the try throws, which the activity treats as failure.
		Bundle data = null;
		try {
			JsonObject page = JsonParser.parseString(new ApiClient(activity).getJson(activity, path)).getAsJsonObject();
			// The TypeToken keeps the element type that Gson needs to build TopVideonBeans objects
			// instead of plain maps.
			Type type = new TypeToken<ArrayList<TopVideonBeans>>() {
			}.getType();
			Gson gson = new Gson();
			ArrayList<TopVideonBeans> grid = gson.fromJson(page.get("grid"), type);
			ArrayList<TopVideonBeans> list = gson.fromJson(page.get("list"), type);
			data = new Bundle();
			data.putSerializable("grid", grid);
			data.putSerializable("list", list);
		} catch (Exception e) {
			Logger.e(activity.tag, "ranking " + path + ": " + e.getMessage());
		}
		// This runs outside the try, so the message is posted after a success and after a caught
		// failure.
		activity.handler.obtainMessage(101, data).sendToTarget();
	}
}
