package com.zalvafen.stub;

import com.google.gson.JsonObject;

/**
 * The server's calls for downloads, over the Catalogue's programmes (VideoApi's queryContents
 * lists the episodes). A download's media is a file of the server's own, /files/&lt;contentId&gt;-200k.mp4,
 * handed out with the play permission only (PayApi).
 */
class DownloadApi {

	static void register(ContentServer server) {
		server.call("getDownloadInfo", r -> {
			JsonObject item = Catalogue.content(r.server, r.get("contentId", ""));
			if (item == null) {
				return ContentServer.reply(404, "节目不存在");
			}
			JsonObject permission = PayApi.permission(r, item);
			if (permission.get("code").getAsInt() != 0) {
				return permission;
			}
			JsonObject info = ContentServer.pick(item, "", "contentId", "productId", "title");
			info.addProperty("url", r.server.url() + "/files/" + item.get("contentId").getAsString() + "-200k.mp4");
			JsonObject reply = ContentServer.ok();
			reply.add("info", info);
			return reply;
		});
	}
}
