package com.zalvafen.stub;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's calls for push reports: each report of an opened push is kept with the user and
 * device that sent it.
 */
public class MessageApi {

	static void register(ContentServer server) {
		server.state.put("pushReports", new CopyOnWriteArrayList<JsonObject>());
		server.call("reportPush", r -> {
			if (r.get("pushId", "").isEmpty()) {
				return ContentServer.reply(1, "no pushId");
			}
			JsonObject report = new JsonObject();
			report.addProperty("pushId", r.get("pushId"));
			report.addProperty("uid", r.get("uid", ""));
			report.addProperty("deviceId", r.get("deviceId", ""));
			pushReports(r.server).add(report);
			return ContentServer.ok();
		});
	}

	/** The push reports received, oldest first. */
	@SuppressWarnings("unchecked")
	public static List<JsonObject> pushReports(ContentServer server) {
		return (List<JsonObject>) server.state.get("pushReports");
	}
}
