package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the billing service, on the content server. It answers the play permission from
 * the products in video/products.json: a paid programme needs a signed-in user who has paid, which
 * only a test's own call (setPaid) can record and a cancelled order (UserApi's requestUnsubscribe)
 * ends, so every other answer is the code's "order first" (136). Payment information is signed
 * here, never by the app, and orders stay unpaid: no payment notice is trusted. The order SDK's
 * sign-in checks the account it is given; its orders are refused.
 */
public class PayApi {
	/** The app's reply to a permission that needs an order first. */
	static final int ORDER_FIRST = 136;
	private static final AtomicInteger ORDER_NO = new AtomicInteger(1);

	static void register(ContentServer server) {
		server.state.put("products", server.json("video/products.json"));
		server.state.put("paid", ConcurrentHashMap.newKeySet());
		server.state.put("orders", new ConcurrentHashMap<String, JsonObject>());
		server.state.put("sdkTokens", new ConcurrentHashMap<String, String>());
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			server.state.put("signKey", generator.generateKeyPair());
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		server.call("getPayInfo", PayApi::payInfo);
		server.call("payNotify", r -> "fail");
		server.call("sdkLogin", r -> {
			Accounts.User user = r.server.accounts.byName(r.get("user"));
			if (user == null || !user.password.equals(r.get("password"))) {
				return ContentServer.reply(1, "用户名或密码错误");
			}
			return sdkToken(r.server, user.uid);
		});
		server.call("sdkLoading", r -> {
			String uid = sdkTokens(r.server).remove(r.get("token", ""));
			return uid == null ? ContentServer.reply(917, "请重新登录") : sdkToken(r.server, uid);
		});
		server.call("sdkLogout", r -> sdkTokens(r.server).remove(r.get("token", "")) == null
				? ContentServer.reply(917, "请重新登录") : ContentServer.ok());
		server.call("sdkAuth", r -> sdkTokens(r.server).containsKey(r.get("token", ""))
				? ContentServer.reply(2001, "订购失败：未支付") : ContentServer.reply(917, "请重新登录"));
		server.call("sdkOrder", r -> sdkTokens(r.server).containsKey(r.get("token", ""))
				? ContentServer.reply(2001, "订购失败：未支付") : ContentServer.reply(917, "请重新登录"));
		server.call("sdkModifyPwd", r -> {
			Accounts.User user = r.server.accounts.byName(r.get("user"));
			if (user == null || !user.password.equals(r.get("oldPassword"))) {
				return ContentServer.reply(1, "用户名或密码错误");
			}
			if (!r.get("newPassword", "").equals(r.get("confirmPassword")) || r.get("newPassword", "").isEmpty()) {
				return ContentServer.reply(2, "两次输入的新密码不一致");
			}
			user.password = r.get("newPassword");
			return ContentServer.ok();
		});
	}

	/** For tests only: records that the user uid has paid for productId, which joins the user's orders. */
	@SuppressWarnings("unchecked")
	public static void setPaid(ContentServer server, String uid, String productId) {
		((Set<String>) server.state.get("paid")).add(uid + "/" + productId);
		JsonObject product = product(server, productId);
		UserApi.order(UserApi.data(server, server.accounts.byUid(uid)), productId,
				product == null ? productId : product.get("productName").getAsString());
	}

	/** Records that the user uid no longer pays for productId, as when its order is cancelled. */
	@SuppressWarnings("unchecked")
	static void unpay(ContentServer server, String uid, String productId) {
		((Set<String>) server.state.get("paid")).remove(uid + "/" + productId);
	}

	/** The orders made, by their number: uid, productId, contentId, fee, paid. */
	@SuppressWarnings("unchecked")
	public static Map<String, JsonObject> orders(ContentServer server) {
		return (Map<String, JsonObject>) server.state.get("orders");
	}

	/**
	 * The permission to play or download c: code 0 when its product is not a paid one (products.json
	 * lists the paid ones), when its free live id is given
	 * or when the user has paid for one of its products; else 917 without a signed-in user, or 136
	 * with the products that would give it.
	 */
	@SuppressWarnings("unchecked")
	static JsonObject permission(ContentServer.Request r, JsonObject c) {
		String productId = c.get("productId").getAsString();
		boolean freeLive = c.has("freeLiveId") && c.get("freeLiveId").getAsString().equals(r.get("freeliveId"));
		if (product(r.server, productId) == null || freeLive) {
			return allowed();
		}
		if (r.user() == null) {
			return ContentServer.reply(917, "登录已失效，请重新登录");
		}
		JsonArray offers = c.has("offers") ? c.getAsJsonArray("offers") : new JsonArray();
		if (offers.isEmpty()) {
			offers.add(productId);
		}
		JsonArray products = new JsonArray();
		for (JsonElement id : offers) {
			if (((Set<String>) r.server.state.get("paid")).contains(r.user().uid + "/" + id.getAsString())) {
				return allowed();
			}
			products.add(product(r.server, id.getAsString()));
		}
		JsonObject reply = ContentServer.reply(ORDER_FIRST, "请先订购");
		reply.add("orderType", products.get(0).getAsJsonObject().get("orderType"));
		reply.addProperty("monthPayMode", 1);
		reply.addProperty("ppvPayMode", 1);
		reply.add("Products", products);
		return reply;
	}

	private static JsonObject allowed() {
		JsonObject ok = ContentServer.ok();
		ok.add("Products", new JsonArray());
		return ok;
	}

	private static JsonObject product(ContentServer server, String productId) {
		JsonElement product = ((JsonObject) server.state.get("products")).get(productId);
		return product == null ? null : product.getAsJsonObject();
	}

	/**
	 * The signed payment information of an order of a product, at the product's own fee: the
	 * signature covers the order text that the app builds from it.
	 */
	private static Object payInfo(ContentServer.Request r) throws Exception {
		if (r.user() == null) {
			return ContentServer.reply(917, "登录已失效，请重新登录");
		}
		JsonObject product = product(r.server, r.get("productId"));
		if (product == null) {
			return ContentServer.reply(1002, "产品不存在");
		}
		if (!product.get("fee").getAsString().equals(r.get("fee"))) {
			return ContentServer.reply(1003, "订单金额不符");
		}
		String tradeNo = "T" + System.currentTimeMillis() % 100000000 + ORDER_NO.getAndIncrement();
		String notifyUrl = r.server.url() + "/api/payNotify";
		String order = "partner=\"YOUR_PARTNER_ID\"&seller_id=\"seller@shop.example\"&out_trade_no=\"" + tradeNo
				+ "\"&subject=\"" + product.get("productName").getAsString() + "\"&body=\""
				+ product.get("productDesc").getAsString() + "\"&total_fee=\""
				+ String.format(Locale.ROOT, "%.2f", product.get("fee").getAsInt() / 100.0) + "\"&notify_url=\""
				+ notifyUrl + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(((KeyPair) r.server.state.get("signKey")).getPrivate());
		signer.update(order.getBytes(StandardCharsets.UTF_8));
		JsonObject record = new JsonObject();
		record.addProperty("uid", r.user().uid);
		record.addProperty("productId", r.get("productId"));
		record.addProperty("contentId", r.get("contentId"));
		record.addProperty("fee", r.get("fee"));
		record.addProperty("paid", false);
		orders(r.server).put(tradeNo, record);
		JsonObject reply = ContentServer.ok();
		reply.addProperty("out_trade_no", tradeNo);
		reply.addProperty("sign", Base64.getEncoder().encodeToString(signer.sign()));
		reply.addProperty("notifyUrl", notifyUrl);
		return reply;
	}

	/** A new order-SDK token for uid. */
	private static JsonObject sdkToken(ContentServer server, String uid) {
		String token = UUID.randomUUID().toString();
		sdkTokens(server).put(token, uid);
		JsonObject reply = ContentServer.ok();
		reply.addProperty("token", token);
		reply.addProperty("uid", uid);
		return reply;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> sdkTokens(ContentServer server) {
		return (Map<String, String>) server.state.get("sdkTokens");
	}
}
