package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's calls for video detail, tabs, play permission and history, over the catalogue in
 * video/catalogue.json. A programme with a productId must be paid for (see PayApi), unless its
 * free live id is given; one without is free. History records and favourites are kept per user
 * (a signed-out device by its device id).
 */
public class VideoApi {
	/** The fields every listed programme has, besides those asked for. */
	private static final List<String> BASE = Arrays.asList("contentId", "title", "contentType");

	static void register(ContentServer server) {
		server.state.put("catalogue", server.json("video/catalogue.json"));
		server.state.put("history", new ConcurrentHashMap<String, List<JsonObject>>());
		server.state.put("favorites", new ConcurrentHashMap<String, List<JsonObject>>());
		server.state.put("likes", new ConcurrentHashMap<String, Integer>());
		server.path("/clt4/video/detail/tabs.json", VideoApi::tabs);
		server.call("queryContents", r -> {
			JsonObject series = content(r.server, r.get("contentid"));
			List<JsonObject> episodes = new ArrayList<JsonObject>();
			if (series != null && series.has("episodes")) {
				for (JsonElement id : series.getAsJsonArray("episodes")) {
					episodes.add(content(r.server, id.getAsString()));
				}
			}
			return page(r, episodes);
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
			like.sort((a, b) -> b.get("playCount").getAsInt() - a.get("playCount").getAsInt());
			return page(r, like);
		});
		server.call("getAuthInfo", r -> {
			JsonObject c = content(r.server, r.get("contentId"));
			return c == null ? ContentServer.reply(1001, "节目不存在") : PayApi.permission(r, c);
		});
		server.call("getPlayInfo", VideoApi::playInfo);
		server.call("add2History", r -> {
			JsonObject c = content(r.server, r.get("contentId"));
			JsonObject record = new JsonObject();
			record.addProperty("contentId", r.get("contentId"));
			record.addProperty("contentName", r.get("historyParam", c == null ? "" : c.get("title").getAsString()));
			record.addProperty("title", r.get("historyParam", ""));
			record.addProperty("contentType", r.get("playType"));
			record.addProperty("playedtime", r.getInt("playTime", 0));
			record.addProperty("time", System.currentTimeMillis());
			for (String field : new String[] { "categoryId", "himgM7", "length" }) {
				if (c != null && c.has(field)) {
					record.add(field, c.get(field));
				}
			}
			if (c != null) {
				record.add("contenttype", c.get("contentType"));
			}
			List<JsonObject> records = history(r.server, owner(r));
			records.removeIf(old -> old.get("contentId").getAsString().equals(r.get("contentId")));
			records.add(0, record);
			return ContentServer.ok();
		});
		server.call("addFavorite", r -> {
			JsonObject c = content(r.server, r.get("contentId"));
			if (r.user() == null) {
				return ContentServer.reply(926, "请先登录");
			}
			if (c == null) {
				return ContentServer.reply(1001, "节目不存在");
			}
			List<JsonObject> favorites = favorites(r.server, r.user().uid);
			favorites.removeIf(old -> old.get("contentId").equals(c.get("contentId")));
			JsonObject favorite = fields(c, "contentId,title,contentType,categoryId,description,himgM7,length");
			favorite.addProperty("type", r.get("type", "1"));
			favorites.add(0, favorite);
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
		JsonObject info = new JsonObject();
		info.addProperty("total", items.size());
		info.add("data", data);
		JsonObject reply = ContentServer.ok();
		reply.add("info", info);
		return reply;
	}

	/** The base fields and those named in a comma list. */
	private static JsonObject fields(JsonObject c, String names) {
		JsonObject out = new JsonObject();
		List<String> wanted = new ArrayList<String>(BASE);
		wanted.addAll(Arrays.asList(names.split(",")));
		for (String name : wanted) {
			if (c.has(name)) {
				out.add(name, c.get(name));
			}
		}
		return out;
	}

	/** The programme of an id, or null. */
	static JsonObject content(ContentServer server, String contentId) {
		for (JsonElement c : (JsonArray) server.state.get("catalogue")) {
			if (c.getAsJsonObject().get("contentId").getAsString().equals(contentId)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	/** The programmes other than except, episodes left out. */
	private static List<JsonObject> programmes(ContentServer server, JsonObject except) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement c : (JsonArray) server.state.get("catalogue")) {
			if (c != except && !c.getAsJsonObject().has("parent")) {
				list.add(c.getAsJsonObject());
			}
		}
		return list;
	}

	/** Whose records a call keeps: the signed-in user's uid, else the device's id. */
	private static String owner(ContentServer.Request r) {
		return r.user() != null ? r.user().uid : "device:" + r.get("deviceId");
	}

	/** The history records of a uid (or "device:" and a device id), newest first. */
	@SuppressWarnings("unchecked")
	public static List<JsonObject> history(ContentServer server, String owner) {
		return ((Map<String, List<JsonObject>>) server.state.get("history")).computeIfAbsent(owner,
				k -> new CopyOnWriteArrayList<JsonObject>());
	}

	/** The favourites of a uid, newest first. */
	@SuppressWarnings("unchecked")
	public static List<JsonObject> favorites(ContentServer server, String uid) {
		return ((Map<String, List<JsonObject>>) server.state.get("favorites")).computeIfAbsent(uid,
				k -> new CopyOnWriteArrayList<JsonObject>());
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Integer> likes(ContentServer server) {
		return (Map<String, Integer>) server.state.get("likes");
	}
}
