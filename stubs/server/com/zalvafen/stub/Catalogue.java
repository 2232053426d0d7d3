package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's programmes, episodes and lives, from the data file catalogue.json, which every area
 * reads. A series lists its episodes' ids under "episodes"; an episode names its series under
 * "parent". productId is the programme's product: a paid one when PayApi's products list it.
 */
public class Catalogue {

	static void load(ContentServer server) {
		server.state.put("catalogue", server.json("catalogue.json"));
	}

	public static JsonArray all(ContentServer server) {
		return (JsonArray) server.state.get("catalogue");
	}

	/** The content of an id, or null. */
	public static JsonObject content(ContentServer server, String contentId) {
		for (JsonElement c : all(server)) {
			if (c.getAsJsonObject().get("contentId").getAsString().equals(contentId)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	/** The programmes and lives, episodes left out. */
	public static List<JsonObject> programmes(ContentServer server) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement c : all(server)) {
			if (!c.getAsJsonObject().has("parent")) {
				list.add(c.getAsJsonObject());
			}
		}
		return list;
	}

	/** The episodes of a series, in its order; none when it is not one. */
	public static List<JsonObject> episodes(ContentServer server, JsonObject series) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (series != null && series.has("episodes")) {
			for (JsonElement id : series.getAsJsonArray("episodes")) {
				list.add(content(server, id.getAsString()));
			}
		}
		return list;
	}
}
