package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's calls for the app's start: the newest version, and the usage reports received.
 */
public class StartApi {

	static void register(ContentServer server) {
		server.state.put("update", server.json("update.json"));
		server.state.put("reports", new CopyOnWriteArrayList<JsonObject>());
		server.call("getUpdateInfo", r -> update(r.server));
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

	/** The update information the server gives; a test may change it. */
	public static JsonObject update(ContentServer server) {
		return (JsonObject) server.state.get("update");
	}

	/** The usage reports received, oldest first. */
	@SuppressWarnings("unchecked")
	public static List<JsonObject> reports(ContentServer server) {
		return (List<JsonObject>) server.state.get("reports");
	}
}
