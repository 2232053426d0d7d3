package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's calls for video detail, tabs, play permission and history, over the catalogue in
 * the Catalogue. A programme of a paid product must be paid for (see PayApi), unless its free live
 * id is given; others are free. History records are kept with the signed-in user's data (UserApi).
 */
public class VideoApi {
	/** The fields every listed programme has, besides those asked for. */
	private static final String[] BASE = { "contentId", "title", "contentType" };

	static void register(ContentServer server) {
		server.state.put("likes", new ConcurrentHashMap<String, Integer>());
		server.path("/clt4/video/detail/tabs.json", VideoApi::tabs);
		server.call("queryContents", r -> {
			return page(r, Catalogue.episodes(r.server, content(r.server, r.get("contentid"))));
		});
		server.call("getVideoDetail", r -> {
			JsonObject c = content(r.server, r.get("contentId"));
			if (c == null) {
				return ContentServer.reply(1001, "节目不存在");
			}
			JsonObject reply = ContentServer.ok();
			reply.add("info", fields(c, r.get("fields", "")));
			return reply;
		});
		server.call("getRelatedProgram", r -> {
			JsonObject c = content(r.server, r.get("contentId"));
			if (c == null) {
				return ContentServer.reply(1001, "节目不存在");
			}
			List<JsonObject> related = new ArrayList<JsonObject>();
			for (JsonObject other : programmes(r.server, c)) {
				if (other.get("categoryId").equals(c.get("categoryId"))) {
					related.add(other);
				}
			}
			return page(r, related);
		});
		server.call("getLikeProgram", r -> {
			JsonObject c = content(r.server, r.get("contentId"));
			String type = r.get("contentType", c == null ? "" : c.get("contentType").getAsString());
			List<JsonObject> like = new ArrayList<JsonObject>();
			for (JsonObject other : programmes(r.server, c)) {
				if (other.get("contentType").getAsString().equals(type)) {
					like.add(other);
				}
			}
			like.sort((a, b) -> playCount(b) - playCount(a));
			return page(r, like);
		});
		server.call("getAuthInfo", r -> {
			JsonObject c = content(r.server, r.get("contentId"));
			return c == null ? ContentServer.reply(1001, "节目不存在") : PayApi.permission(r, c);
		});
		server.call("getPlayInfo", VideoApi::playInfo);
		server.call("add2History", r -> {
			if (r.user() == null) {
				return ContentServer.reply(926, "请先登录");
			}
			if (content(r.server, r.get("contentId")) == null) {
				return ContentServer.reply(1001, "节目不存在");
			}
			UserApi.addHistory(r.server, r.user(), r.get("playType"), r.get("contentId"), r.getInt("playTime", 0));
			return ContentServer.ok();
		});
		server.call("addLike", r -> {
			JsonObject reply = ContentServer.ok();
			reply.addProperty("count", likes(r.server).merge(r.get("contentId"), 1, Integer::sum));
			return reply;
		});
	}

	/** The detail screen's tabs: a series' episodes first, then details, related and liked programmes. */
	private static Object tabs(ContentServer.Request r) {
		JsonObject c = content(r.server, r.get("contentId"));
		if (c == null) {
			return ContentServer.reply(1001, "节目不存在");
		}
		JsonArray tabs = new JsonArray();
		if (c.has("episodes")) {
			tabs.add(tab("剧集", 100));
			tabs.add(tab("专辑", 104));
			tabs.add(tab("详情", 101));
			tabs.add(tab("相关", 102));
			tabs.add(tab("猜你喜欢", 103));
		} else {
			tabs.add(tab("详情", 101));
			tabs.add(tab("相关", 102));
			tabs.add(tab("推荐", 103));
		}
		JsonObject param = fields(c, "contentId,productId,contentType");
		param.addProperty("recommendid", r.get("recommendid", ""));
		JsonObject reply = new JsonObject();
		reply.add("tabs", tabs);
		reply.add("param", param);
		return reply;
	}

	private static JsonObject tab(String name, int type) {
		JsonObject tab = new JsonObject();
		tab.addProperty("id", String.valueOf(type));
		tab.addProperty("name", name);
		tab.addProperty("type", type);
		return tab;
	}

	/** The media of a programme the user may play: a series plays its first episode. */
	private static Object playInfo(ContentServer.Request r) {
		JsonObject c = content(r.server, r.get("contentId"));
		if (c == null) {
			return ContentServer.reply(1001, "节目不存在");
		}
		JsonObject permission = PayApi.permission(r, c);
		if (permission.get("code").getAsInt() != 0) {
			return permission;
		}
		if (c.has("episodes")) {
			c = content(r.server, c.getAsJsonArray("episodes").get(0).getAsString());
		}
		JsonObject info = fields(c, "contentId,title,length");
		info.addProperty("url", r.server.url() + "/files/" + c.get("contentId").getAsString() + "-"
				+ c.get("length").getAsString() + "k" + ("3".equals(c.get("ptype").getAsString()) ? ".ts" : ".mp4"));
		JsonObject reply = ContentServer.ok();
		reply.add("info", info);
		return reply;
	}

	/** A page (fields page and size) of items, with the fields asked for. */
	private static JsonObject page(ContentServer.Request r, List<JsonObject> items) {
		int size = r.getInt("size", 10);
		int from = Math.max(0, (r.getInt("page", 1) - 1) * size);
		JsonArray data = new JsonArray();
		for (int i = from; i < Math.min(items.size(), from + size); i++) {
			data.add(fields(items.get(i), r.get("fields", "")));
		}
		return ContentServer.page(items.size(), data);
	}

	/** The base fields and those named in a comma list. */
	private static JsonObject fields(JsonObject c, String names) {
		return ContentServer.pick(c, names, BASE);
	}

	/** How often a programme was played; 0 when the catalogue does not say. */
	private static int playCount(JsonObject c) {
		return c.has("playCount") ? c.get("playCount").getAsInt() : 0;
	}

	/** The programme of an id, or null. */
	static JsonObject content(ContentServer server, String contentId) {
		return Catalogue.content(server, contentId);
	}

	/** The programmes other than except, episodes left out. */
	private static List<JsonObject> programmes(ContentServer server, JsonObject except) {
		List<JsonObject> list = Catalogue.programmes(server);
		list.remove(except);
		return list;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Integer> likes(ContentServer server) {
		return (Map<String, Integer>) server.state.get("likes");
	}
}
