package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's calls for accounts, nickname, favourites, history and subscriptions. The check codes
 * that the real server sends by SMS or mail are written to this server's log (System.out) instead.
 * Calls on a user's own data answer 926 when no one is signed in.
 */
public class UserApi {
	private static final SecureRandom RANDOM = new SecureRandom();

	/** What the server keeps of one user, newest history first. */
	public static class UserData {
		public final List<JsonObject> favorites = new CopyOnWriteArrayList<JsonObject>();
		public final List<JsonObject> history = new CopyOnWriteArrayList<JsonObject>();
		/** The ordered products: productId, productName, unsubscribed (1 once cancelled). */
		public final List<JsonObject> orders = new CopyOnWriteArrayList<JsonObject>();
	}

	/** A call on the data of the signed-in user. */
	interface UserCall {
		Object handle(ContentServer.Request r, Accounts.User user, UserData data) throws Exception;
	}

	static void register(ContentServer server) {
		JsonObject userJson = server.json("user/user.json").getAsJsonObject();
		server.state.put("user.channels", userJson.getAsJsonArray("channels"));
		server.state.put("user.data", new ConcurrentHashMap<String, UserData>());
		server.state.put("user.codes", new ConcurrentHashMap<String, String>());
		server.state.put("user.devices", new ConcurrentHashMap<String, String>());
		server.call("clientLogin", UserApi::clientLogin);
		server.call("sendAuthCode", UserApi::sendAuthCode);
		server.call("register", UserApi::registerAccount);
		server.call("login", UserApi::login);
		server.call("resetPassword", UserApi::resetPassword);
		server.call("getNickname", signedIn((r, user, data) -> {
			JsonObject o = ContentServer.ok();
			o.addProperty("nickname", user.nickname);
			return o;
		}));
		server.call("getHistoryList", signedIn((r, user, data) -> list(page(r, data.history), null)));
		server.call("requestClearHistory", signedIn((r, user, data) -> {
			remove(data.history, r.get("type", ""), r.get("ids", ""));
			return ContentServer.ok();
		}));
		server.call("getFavoriteList", signedIn((r, user, data) -> {
			List<JsonObject> ofType = new ArrayList<JsonObject>();
			for (JsonObject f : data.favorites) {
				if (f.get("type").getAsString().equals(r.get("type"))) {
					ofType.add(f);
				}
			}
			JsonObject info = new JsonObject();
			info.add("data", array(page(r, ofType)));
			JsonObject o = ContentServer.ok();
			o.add("info", info);
			return o;
		}));
		server.call("addFavorite", signedIn((r, user, data) -> {
			remove(data.favorites, r.get("type"), r.get("contentId"));
			JsonObject favorite = content(r.server, r.get("contentId"));
			favorite.addProperty("type", r.get("type"));
			data.favorites.add(0, favorite);
			return ContentServer.ok();
		}));
		server.call("deleteFavorite", signedIn((r, user, data) -> {
			remove(data.favorites, r.get("type", ""), r.get("ids", "\u0000"));
			return ContentServer.ok();
		}));
		server.call("getUserSubscription", signedIn((r, user, data) -> list(data.orders, null)));
		server.call("getUserSubscribed", signedIn((r, user, data) -> {
			List<JsonObject> subscribed = new ArrayList<JsonObject>();
			for (JsonElement channel : (JsonArray) r.server.state.get("user.channels")) {
				JsonObject order = activeOrder(data, channel.getAsJsonObject().get("productId").getAsString());
				if (order != null) {
					subscribed.add(order);
				}
			}
			return list(subscribed, 0);
		}));
		server.call("getRecommendSubscription", signedIn((r, user, data) -> {
			List<JsonObject> offered = new ArrayList<JsonObject>();
			for (JsonElement channel : (JsonArray) r.server.state.get("user.channels")) {
				if (activeOrder(data, channel.getAsJsonObject().get("productId").getAsString()) == null) {
					offered.add(channel.getAsJsonObject().deepCopy());
				}
			}
			return list(offered, 1);
		}));
		server.call("requestSubscribe", signedIn((r, user, data) -> {
			for (JsonElement channel : (JsonArray) r.server.state.get("user.channels")) {
				if (channel.getAsJsonObject().get("productId").getAsString().equals(r.get("productId"))) {
					if (activeOrder(data, r.get("productId")) != null) {
						return ContentServer.reply(1009, "已订阅该频道");
					}
					order(data, r.get("productId"), channel.getAsJsonObject().get("productName").getAsString());
					return ContentServer.ok();
				}
			}
			return ContentServer.reply(1008, "没有这个频道");
		}));
		server.call("requestUnsubscribe", signedIn((r, user, data) -> {
			JsonObject order = activeOrder(data, r.get("productId"));
			if (order == null) {
				return ContentServer.reply(1010, "未订购该产品");
			}
			order.addProperty("unsubscribed", 1);
			PayApi.unpay(r.server, user.uid, r.get("productId"));
			return ContentServer.ok();
		}));
	}

	/** The data the server keeps of a user. */
	@SuppressWarnings("unchecked")
	public static UserData data(ContentServer server, Accounts.User user) {
		return ((Map<String, UserData>) server.state.get("user.data")).computeIfAbsent(user.uid, k -> new UserData());
	}

	/** Adds what a user has watched, as the history upload does; type 1 on demand, 2 live, 3 replay. */
	public static void addHistory(ContentServer server, Accounts.User user, String type, String contentId,
			int playedSeconds) {
		UserData data = data(server, user);
		remove(data.history, type, contentId);
		JsonObject content = content(server, contentId);
		JsonObject record = new JsonObject();
		record.addProperty("contentId", contentId);
		record.addProperty("contentName", content.get("title").getAsString());
		record.addProperty("title", content.get("title").getAsString());
		record.addProperty("type", type);
		record.addProperty("contentType", type);
		record.add("contenttype", content.get("contentType"));
		record.add("categoryId", content.get("categoryId"));
		record.add("himgM7", content.get("himgM7"));
		record.addProperty("length", content.has("length") ? content.get("length").getAsInt() : 0);
		record.addProperty("playedtime", playedSeconds);
		record.addProperty("time", System.currentTimeMillis());
		data.history.add(0, record);
	}

	/** Orders a product for a user, as a payment does. */
	public static void order(UserData data, String productId, String productName) {
		JsonObject order = new JsonObject();
		order.addProperty("productId", productId);
		order.addProperty("productName", productName);
		order.addProperty("unsubscribed", 0);
		data.orders.add(order);
	}

	/** The check code last issued to a phone number or mail address, or null. */
	@SuppressWarnings("unchecked")
	public static String issuedCode(ContentServer server, String uname) {
		return ((Map<String, String>) server.state.get("user.codes")).get(uname);
	}

	private static ContentServer.Call signedIn(UserCall call) {
		return r -> {
			Accounts.User user = r.user();
			return user == null ? ContentServer.reply(926, "请先登录") : call.handle(r, user, data(r.server, user));
		};
	}

	/** The one-key registration of a device: its account, made at the first call and signed in. */
	@SuppressWarnings("unchecked")
	private static Object clientLogin(ContentServer.Request r) {
		Map<String, String> devices = (Map<String, String>) r.server.state.get("user.devices");
		String device = r.get("deviceId", "");
		Accounts.User user = r.server.accounts.byUid(devices.get(device));
		JsonObject o;
		if (user == null) {
			user = r.server.accounts.create(null, null);
			devices.put(device, user.uid);
			o = ContentServer.reply(0, "注册成功");
		} else {
			r.server.accounts.signIn(user);
			o = ContentServer.reply(110, "本机已注册");
		}
		JsonObject info = new JsonObject();
		info.addProperty("uid", user.uid);
		info.addProperty("bind", user.name == null ? 0 : 1);
		info.addProperty("nickName", user.nickname);
		info.addProperty("phoneStatus", isPhone(user.name) ? 1 : 0);
		info.addProperty("mobile", isPhone(user.name) ? user.name : "");
		info.addProperty("token", user.token);
		o.add("data", info);
		return o;
	}

	/** Issues a check code to a phone number or mail address; the log stands in for the SMS or mail. */
	@SuppressWarnings("unchecked")
	private static Object sendAuthCode(ContentServer.Request r) {
		String uname = r.get("uname", "");
		if (!isPhone(uname) && !uname.contains("@")) {
			return ContentServer.reply(1001, "请输入正确的手机号码或邮箱");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		((Map<String, String>) r.server.state.get("user.codes")).put(uname, code);
		System.out.println("[UserApi] check code for " + uname + ": " + code);
		return ContentServer.ok();
	}

	/** Whether code is the one issued to uname; a right code is used up. */
	@SuppressWarnings("unchecked")
	private static boolean checkCode(ContentServer.Request r, String uname) {
		return ((Map<String, String>) r.server.state.get("user.codes")).remove(uname, r.get("code", ""));
	}

	private static Object registerAccount(ContentServer.Request r) {
		String uname = r.get("uname", "");
		if (uname.isEmpty() || r.get("upass", "").isEmpty()) {
			return ContentServer.reply(1001, "账号和密码不能为空");
		}
		if (!checkCode(r, uname)) {
			return ContentServer.reply(1002, "验证码错误");
		}
		if (r.server.accounts.byName(uname) != null) {
			return ContentServer.reply(1003, "该账号已注册");
		}
		Accounts.User user = r.server.accounts.create(uname, r.get("upass"));
		JsonObject info = new JsonObject();
		info.addProperty("uid", user.uid);
		info.addProperty("bind", 1);
		JsonObject o = ContentServer.ok();
		o.add("info", info);
		return o;
	}

	private static Object login(ContentServer.Request r) {
		Accounts.User user = r.server.accounts.byName(r.get("uname", ""));
		if (user == null || !r.get("upass", "").equals(user.password)) {
			return ContentServer.reply(1004, "账号或密码错误");
		}
		JsonObject o = ContentServer.ok();
		o.addProperty("token", r.server.accounts.signIn(user));
		o.addProperty("phone", isPhone(user.name) ? user.name : "");
		o.addProperty("uid", user.uid);
		o.addProperty("bind", "1");
		o.addProperty("phoneStatus", isPhone(user.name) ? "1" : "0");
		return o;
	}

	/** Sets the password of an account; a signed-in one-key account with no name takes uname. */
	private static Object resetPassword(ContentServer.Request r) {
		String uname = r.get("uname", "");
		if (uname.isEmpty() || r.get("upass", "").isEmpty()) {
			return ContentServer.reply(1001, "账号和密码不能为空");
		}
		if (!checkCode(r, uname)) {
			return ContentServer.reply(1002, "验证码错误");
		}
		Accounts.User user = r.server.accounts.byName(uname);
		if (user == null && r.user() != null && r.user().name == null) {
			user = r.user();
			user.name = uname;
		}
		if (user == null) {
			return ContentServer.reply(1005, "账号不存在");
		}
		user.password = r.get("upass");
		return ContentServer.ok();
	}

	private static boolean isPhone(String name) {
		return name != null && name.matches("1\\d{10}");
	}

	/** A catalogue content's fields, or only its id when the catalogue has none. */
	private static JsonObject content(ContentServer server, String contentId) {
		JsonObject c = Catalogue.content(server, contentId);
		if (c != null) {
			return c.deepCopy();
		}
		JsonObject bare = new JsonObject();
		bare.addProperty("contentId", contentId);
		bare.addProperty("title", contentId);
		return bare;
	}

	/** Removes the records of a type ("" any) whose ids are listed (all when ids is empty). */
	private static void remove(List<JsonObject> records, String type, String ids) {
		List<String> listed = Arrays.asList(ids.split(","));
		for (JsonObject record : records) {
			if ((type.isEmpty() || type.equals(record.get("type").getAsString()))
					&& (ids.isEmpty() || listed.contains(record.get("contentId").getAsString()))) {
				records.remove(record);
			}
		}
	}

	private static JsonObject activeOrder(UserData data, String productId) {
		for (JsonObject order : data.orders) {
			if (order.get("productId").getAsString().equals(productId) && order.get("unsubscribed").getAsInt() == 0) {
				return order;
			}
		}
		return null;
	}

	/** The page that pageNum and pageSize (20 by default) ask for. */
	private static List<JsonObject> page(ContentServer.Request r, List<JsonObject> all) {
		int size = r.getInt("pageSize", 20);
		int from = Math.min(all.size(), (Math.max(1, r.getInt("pageNum", 1)) - 1) * size);
		return new ArrayList<JsonObject>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private static JsonArray array(List<JsonObject> records) {
		JsonArray a = new JsonArray();
		for (JsonObject record : records) {
			a.add(record);
		}
		return a;
	}

	/**
	 * {code, msg, info: records}; with a type, only the active orders (type 0) or the channels
	 * offered (type 1), each marked with it.
	 */
	private static JsonObject list(List<JsonObject> records, Integer type) {
		JsonArray info = new JsonArray();
		for (JsonObject record : records) {
			if (type == null || type == 1 || record.get("unsubscribed").getAsInt() == 0) {
				JsonObject item = record.deepCopy();
				if (type != null) {
					item.addProperty("type", type);
				}
				info.add(item);
			}
		}
		JsonObject o = ContentServer.ok();
		o.add("info", info);
		return o;
	}
}
