package com.zalvafen.video.cctv3.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.CacheManager;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * The content and account server. Content paths are fetched with GET; every other call is a POST
 * to /api/&lt;call&gt; with form fields, to which the signed-in user's uid and token and the
 * device id are added. Each call returns the reply's JSON text; an HTTP error becomes an
 * ApiException with its status, and a call that cannot reach the server one with NETWORK_ERROR.
 */
public class ApiClient {
	private static final int TIMEOUT = 15000;
	/** The code of a call that could not reach the server, as the app's screens know it. */
	public static final int NETWORK_ERROR = 926;
	private final Context context;

	public ApiClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The server's base address: the "server_url" setting, or the built-in one. */
	public static String getServerUrl(Context context) {
		return AppUtils.settings(context).getString("server_url", context.getString(R.string.server_url));
	}

	/** The address of a path on the server; a full URL is kept as it is. */
	public static String toUrl(Context context, String path) {
		return path.startsWith("http://") || path.startsWith("https://") ? path : getServerUrl(context) + path;
	}

	/** GETs a content path. Replies are cached until CacheManager is cleared. */
	public String getJson(Context ctx, String path) throws ApiException {
		String cached = CacheManager.getInstance(ctx).get(path);
		if (cached != null) {
			return cached;
		}
		String json = getFreshJson(ctx, path);
		CacheManager.getInstance(ctx).put(path, json);
		return json;
	}

	/** GETs a content path from the server, leaving the cache alone. */
	public String getFreshJson(Context ctx, String path) throws ApiException {
		return request(toUrl(ctx, path), null);
	}

	/** GETs a content path on behalf of a recommendation. */
	public String getJson(Context ctx, String path, String recommendid) throws ApiException {
		return getJson(ctx, TextUtils.isEmpty(recommendid) ? path
				: path + (path.contains("?") ? "&" : "?") + "recommendid=" + encode(recommendid));
	}

	/**
	 * POSTs a call. keyValues are name, value pairs; a String[] value is joined with commas, a
	 * List of NameValuePair or a Bundle adds each of its entries, and a null value is left out.
	 */
	protected String call(String name, Object... keyValues) throws ApiException {
		return request(getServerUrl(context) + "/api/" + name, form(keyValues));
	}

	/** The form fields of a call: the user's, then keyValues as call describes them. */
	private String form(Object... keyValues) {
		StringBuilder form = new StringBuilder();
		add(form, "uid", AppUtils.getUid(context));
		add(form, "token", AppUtils.getToken(context));
		add(form, "deviceId", AppUtils.getDeviceId(context));
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			Object value = keyValues[i + 1];
			if (value instanceof List) {
				for (Object pair : (List<?>) value) {
					add(form, ((NameValuePair) pair).getName(), ((NameValuePair) pair).getValue());
				}
			} else if (value instanceof Bundle) {
				for (String key : ((Bundle) value).keySet()) {
					add(form, key, ((Bundle) value).get(key));
				}
			} else if (value instanceof String[]) {
				add(form, (String) keyValues[i], TextUtils.join(",", (String[]) value));
			} else {
				add(form, (String) keyValues[i], value);
			}
		}
		return form.toString();
	}

	private static void add(StringBuilder form, String key, Object value) {
		if (value == null) {
			return;
		}
		if (form.length() > 0) {
			form.append('&');
		}
		form.append(encode(key)).append('=').append(encode(String.valueOf(value)));
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** POSTs params alone, without the user's fields, to a path or URL; returns the reply's bytes. */
	public static byte[] post(Context context, String path, List<? extends NameValuePair> params)
			throws ApiException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			add(form, pair.getName(), pair.getValue());
		}
		return requestBytes(toUrl(context, path), form.toString());
	}

	/** GET when form is null, else a form POST; returns the body as UTF-8 text. */
	private static String request(String url, String form) throws ApiException {
		try {
			return new String(requestBytes(url, form), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** GET when form is null, else a form POST; returns the body. */
	private static byte[] requestBytes(String url, String form) throws ApiException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new ApiException("HTTP " + status, status);
			}
			return read(conn.getInputStream());
		} catch (IOException e) {
			throw new ApiException(e.getMessage(), NETWORK_ERROR);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** The newest version of the app, offered when it is newer than this one. */
	public String getUpdateInfo(Context ctx) throws ApiException {
		return call("getUpdateInfo", "version", AppUtils.getVersionName(ctx));
	}

	/** Sends the usage reports that actionUrl names, a path with its query. */
	public String reportAction(Context ctx, String actionUrl) throws ApiException {
		return request(toUrl(ctx, actionUrl), form());
	}

	public String reportPush(Context ctx, String pushId) throws ApiException {
		return call("reportPush", "pushId", pushId);
	}

	/** A page of the programmes of a category: {code, info:{total, data:[programme]}}. */
	public String getCategoryContents(Context ctx, String categoryId, int page, int size) throws ApiException {
		return call("getCategoryContents", "categoryId", categoryId, "page", page, "size", size);
	}

	/** The tabs of a live's screen: {info:[{id, name, type}]}. */
	public String getLiveTabs(Context ctx, String liveId) throws ApiException {
		return call("getLiveTabs", "liveId", liveId);
	}

	/** The rules of an interaction: {info:{title, content}}. */
	public String getRuleInfo(Context ctx, String ruleKey) throws ApiException {
		return call("getRuleInfo", "ruleKey", ruleKey);
	}

	/** The questions of a vote, with each option's count: {info:[AnswerBean]}. */
	public String getActivityVoteInfo(Context ctx, String activityId) throws ApiException {
		return call("getActivityVoteInfo", "activityid", activityId);
	}

	/** Casts the signed-in user's vote that vote's entries describe: {code, msg}. */
	public String vote(Context ctx, Bundle vote) throws ApiException {
		return call("vote", "vote", vote);
	}

	/** The counts of a vote after voting, in the form of getActivityVoteInfo. */
	public String getVoteResult(Context ctx, String activityId) throws ApiException {
		return call("getVoteResult", "activityid", activityId);
	}

	/** The prizes of a lottery: {info:[{imgUrl, name, count}]}. */
	public String getPrizeSets(Context ctx, String activityId, int type) throws ApiException {
		return call("getPrizeSets", "activityid", activityId, "type", type);
	}

	/** Draws once in the lottery that draw's activityID names: {code, msg}. */
	public String getLotteryResult(Context ctx, Bundle draw) throws ApiException {
		return call("getLotteryResult", "draw", draw);
	}

	/** A page of a lottery's winners: {info:{total, list:[{mobile, prizeName}]}}. */
	public String getLotteryList(Context ctx, String rid, String size, int page) throws ApiException {
		return call("getLotteryList", "rid", rid, "size", size, "page", page);
	}

	/** A page of comments: {info:{total, list:[{id, nickname, content, time, replyTo}]}}. */
	public String getCommentList(Context ctx, String rid, int commentType, int page, int size) throws ApiException {
		return call("getCommentList", "rid", rid, "commentType", commentType, "page", page, "size", size);
	}

	/** Posts the signed-in user's comment or reply that comment's entries describe: {code, msg}. */
	public String addComment(Context ctx, Bundle comment) throws ApiException {
		return call("addComment", "comment", comment);
	}

	/** The programme on air or next today of each live: {info:[{liveId, title, startTime, endTime}]}. */
	public String getLiveSchedule(Context ctx, String liveIds) throws ApiException {
		return call("getLiveSchedule", "liveIds", liveIds);
	}

	/** The programmes of some lives on a day (yyyy-MM-dd): {info:[{liveId, programs:[...]}]}. */
	public String getLiveNewSchedule(Context ctx, String[] liveIds, String date) throws ApiException {
		return call("getLiveNewSchedule", "liveIds", liveIds, "date", date);
	}

	/** The given fields of a news item, with its images: {info:{contentId, ..., images}}. */
	public String requestInfo(Context ctx, String contentId, String[] fields) throws ApiException {
		return call("requestInfo", "contentId", contentId, "fields", fields);
	}

	/** The items related to a content, in the form of a programme page (VideoEntity). */
	public String getRecommendList(Context ctx, Bundle args) throws ApiException {
		return call("getRecommendList", "args", args);
	}

	/** Sends a sign-up: {code, msg}. */
	public String submitApply(Context ctx, String productId, String contentId, String orderType, String mobile,
			String email, String subCtypeExt, String payType, String remark, String appId, String channel,
			String deviceId, String token) throws ApiException {
		return call("submitApply", "productId", productId, "contentId", contentId, "orderType", orderType, "mobile",
				mobile, "email", email, "sub_ctype_ext", subCtypeExt, "payType", payType, "remark", remark, "appId",
				appId, "channel", channel, "deviceId", deviceId, "token", token);
	}

	/** A page of the contents that params select (contentid: a series' episodes), with fields. */
	public String queryContents(Context ctx, String type, int page, int size, List<? extends NameValuePair> params,
			String[] fields) throws ApiException {
		return call("queryContents", "type", type, "page", page, "size", size, "params", params, "fields", fields);
	}

	/** A programme's details, with fields. */
	public String getVideoDetail(Context ctx, String contentId, String[] fields, String recommendid)
			throws ApiException {
		return call("getVideoDetail", "contentId", contentId, "fields", fields, "recommendid", recommendid);
	}

	/** A page of the programmes related to contentId. */
	public String getRelatedProgram(Context ctx, String contentId, String productId, int page, int size,
			String[] fields, int type) throws ApiException {
		return call("getRelatedProgram", "contentId", contentId, "productId", productId, "page", page, "size", size,
				"fields", fields, "type", type);
	}

	/** A page of the programmes the user may like besides contentId; params may name a contentType. */
	public String getLikeProgram(Context ctx, List<? extends NameValuePair> params, String contentId,
			String productId, int page, int size, String[] fields, int type) throws ApiException {
		return call("getLikeProgram", "params", params, "contentId", contentId, "productId", productId, "page", page,
				"size", size, "fields", fields, "type", type);
	}

	/** The media address of a programme the user may play. */
	public String getPlayInfo(Context ctx, String contentId, String productId, String ptype, String freeliveId)
			throws ApiException {
		return call("getPlayInfo", "contentId", contentId, "productId", productId, "ptype", ptype, "freeliveId",
				freeliveId);
	}

	/** Records that the user played contentId up to playTime seconds. */
	public String add2History(Context ctx, String playType, String contentId, int playTime, String historyParam)
			throws ApiException {
		return call("add2History", "playType", playType, "contentId", contentId, "playTime", playTime,
				"historyParam", historyParam);
	}

	/** Adds contentId to the user's favourites of a type ("1" programmes). */
	public String addFavorite(Context ctx, String type, String contentId) throws ApiException {
		return call("addFavorite", "type", type, "contentId", contentId);
	}

	/** Counts a like of contentId. */
	public String addLike(Context ctx, String contentId) throws ApiException {
		return call("addLike", "contentId", contentId);
	}

	/** Deletes the history of a type: the ids given, or all of it when ids is empty. */
	public String requestClearHistory(Context ctx, String ids, String type) throws ApiException {
		return call("requestClearHistory", "ids", ids, "type", type);
	}

	public String getFavoriteList(Context ctx, String type, String pageNum, String pageSize, String[] fields)
			throws ApiException {
		return call("getFavoriteList", "type", type, "pageNum", pageNum, "pageSize", pageSize, "fields", fields);
	}

	/** One-key registration: the account of this device, made at the first call. */
	public String clientLogin(Context ctx) throws ApiException {
		return call("clientLogin");
	}

	/** Has the server send a check code to a phone number or mail address. */
	public String sendAuthCode(Context ctx, String uname) throws ApiException {
		return call("sendAuthCode", "uname", uname);
	}

	public String register(Context ctx, String uname, String upass, String code) throws ApiException {
		return call("register", "uname", uname, "upass", upass, "code", code);
	}

	public String login(Context ctx, String uname, String upass) throws ApiException {
		return call("login", "uname", uname, "upass", upass);
	}

	/** Sets the password of uname; a one-key account without a name takes uname as its name. */
	public String resetPassword(Context ctx, String uname, String upass, String code) throws ApiException {
		return call("resetPassword", "uname", uname, "upass", upass, "code", code);
	}

	public String getNickname(Context ctx) throws ApiException {
		return call("getNickname");
	}

	public String getHistoryList(Context ctx, String pageNum, String pageSize, String[] fields) throws ApiException {
		return call("getHistoryList", "pageNum", pageNum, "pageSize", pageSize, "fields", fields);
	}

	/** Deletes the favourites of comma-separated ids, of the type given or of any when it is empty. */
	public String deleteFavorite(Context ctx, String ids, String type) throws ApiException {
		return call("deleteFavorite", "ids", ids, "type", type);
	}

	/** The products the user has ordered, cancelled ones too. */
	public String getUserSubscription(Context ctx) throws ApiException {
		return call("getUserSubscription");
	}

	/** The channels the user has subscribed to. */
	public String getUserSubscribed(Context ctx) throws ApiException {
		return call("getUserSubscribed");
	}

	/** The channels offered that the user has not subscribed to. */
	public String getRecommendSubscription(Context ctx) throws ApiException {
		return call("getRecommendSubscription");
	}

	public String requestSubscribe(Context ctx, String productId) throws ApiException {
		return call("requestSubscribe", "productId", productId);
	}

	public String requestUnsubscribe(Context ctx, String productId) throws ApiException {
		return call("requestUnsubscribe", "productId", productId);
	}

	/** The page pno of psize programmes found for keyword, of the product productid when given. */
	public String search(Context ctx, String keyword, int pno, int psize, String productid, String[] fields)
			throws ApiException {
		return call("search", "keyword", keyword, "pno", pno, "psize", psize, "productid", productid, "fields", fields);
	}

	/** The media address of a programme the user may download. */
	public String getDownloadInfo(Context ctx, String contentId, String ptype) throws ApiException {
		return call("getDownloadInfo", "contentId", contentId, "ptype", ptype);
	}

}
