package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's calls for the app's start: the newest version, offered to an older app, and the usage
 * reports received.
 */
public class StartApi {

	static void register(ContentServer server) {
		server.state.put("update", server.json("update.json"));
		server.state.put("reports", new CopyOnWriteArrayList<JsonObject>());
		server.call("getUpdateInfo", r -> {
			JsonObject reply = update(r.server).deepCopy();
			JsonObject newest = reply.getAsJsonObject("info").getAsJsonArray("list").get(0).getAsJsonObject();
			if (!newer(newest.get("version").getAsString(), r.get("version", "0"))) {
				newest.addProperty("isupdate", "0");
			}
			return reply;
		});
		server.call("reportAction", r -> {
			JsonArray actions = JsonParser.parseString(r.get("actions", "[]")).getAsJsonArray();
			for (int i = 0; i < actions.size(); i++) {
				JsonObject action = actions.get(i).getAsJsonObject();
				action.addProperty("uid", r.get("uid", ""));
				reports(r.server).add(action);
			}
			return ContentServer.ok();
		});
	}

	/** Whether version a is newer than b, compared number by number ("2.10" is newer than "2.9"). */
	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(x, i), number(y, i));
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	/** The leading digits of part i of a version, 0 when there are none. */
	private static int number(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	/** The update information the server gives an older version of the app; a test may change it. */
	public static JsonObject update(ContentServer server) {
		return (JsonObject) server.state.get("update");
	}

	/** The usage reports received, oldest first. */
	@SuppressWarnings("unchecked")
	public static List<JsonObject> reports(ContentServer server) {
		return (List<JsonObject>) server.state.get("reports");
	}
}
