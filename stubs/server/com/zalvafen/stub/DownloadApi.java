package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server's calls for episode lists and downloads, over the programmes of SearchApi's
 * catalogue. A download's media is a file of the server's own, /files/&lt;contentId&gt;-200k.mp4.
 */
class DownloadApi {

	static void register(ContentServer server) {
		server.call("queryContents", DownloadApi::queryContents);
		server.call("getDownloadInfo", r -> {
			JsonObject item = find(r.server, r.get("contentId", ""));
			if (item == null) {
				return ContentServer.reply(404, "节目不存在");
			}
			JsonObject info = SearchApi.pick(item, "", "contentId", "productId", "title");
			info.addProperty("url", r.server.url() + "/files/" + item.get("contentId").getAsString() + "-200k.mp4");
			JsonObject reply = ContentServer.ok();
			reply.add("info", info);
			return reply;
		});
	}

	/**
	 * The page pno of psize episodes of the programme contentid, each with its id, title and the
	 * fields asked for; an empty page when it has none.
	 */
	static Object queryContents(ContentServer.Request r) {
		JsonObject item = find(r.server, r.get("contentid", ""));
		JsonArray episodes = item != null && item.has("episodes") ? item.getAsJsonArray("episodes") : new JsonArray();
		int psize = Math.max(1, r.getInt("psize", 1000));
		int from = (Math.max(1, r.getInt("pno", 1)) - 1) * psize;
		JsonArray data = new JsonArray();
		for (int i = from; i < episodes.size() && i < from + psize; i++) {
			data.add(SearchApi.pick(episodes.get(i).getAsJsonObject(), r.get("fields", ""), "contentId", "title"));
		}
		return SearchApi.page(episodes.size(), data);
	}

	/** The programme or episode contentId, or null. */
	static JsonObject find(ContentServer server, String contentId) {
		for (JsonElement e : SearchApi.catalogue(server)) {
			JsonObject item = e.getAsJsonObject();
			if (contentId.equals(item.get("contentId").getAsString())) {
				return item;
			}
			for (JsonElement episode : item.has("episodes") ? item.getAsJsonArray("episodes") : new JsonArray()) {
				if (contentId.equals(episode.getAsJsonObject().get("contentId").getAsString())) {
					return episode.getAsJsonObject();
				}
			}
		}
		return null;
	}
}
