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
 * device id are added. Each call returns the reply's JSON text; a transport failure or an HTTP
 * error becomes an ApiException.
 */
public class ApiClient {
	private static final int TIMEOUT = 15000;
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
		String json = request(toUrl(ctx, path), null);
		CacheManager.getInstance(ctx).put(path, json);
		return json;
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

	/** GET when form is null, else a form POST; returns the body as UTF-8 text. */
	private static String request(String url, String form) throws ApiException {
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
			throw new ApiException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	// ---- start, upgrade and usage reports

	/** The newest version of the app. */
	public String getUpdateInfo(Context ctx) throws ApiException {
		return call("getUpdateInfo");
	}

	/** Sends the usage reports that actionUrl names, a path with its query. */
	public String reportAction(Context ctx, String actionUrl) throws ApiException {
		return request(toUrl(ctx, actionUrl), form());
	}

	// ---- messages and push

	public String reportPush(Context ctx, String pushId) throws ApiException {
		return call("reportPush", "pushId", pushId);
	}

	// ---- home and content

	// ---- live interaction, news and sign-up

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

	/** A page of the contents that filters select, with the given fields: {info:{total, data}}. */
	public String queryContents(Context ctx, String type, int page, int size, List<? extends NameValuePair> filters,
			String[] fields) throws ApiException {
		return call("queryContents", "type", type, "page", page, "size", size, "filters", filters, "fields", fields);
	}

	/** Sends a sign-up: {code, msg}. */
	public String submitApply(Context ctx, String productId, String contentId, String orderType, String mobile,
			String email, String subCtypeExt, String payType, String remark, String appId, String channel,
			String deviceId, String token) throws ApiException {
		return call("submitApply", "productId", productId, "contentId", contentId, "orderType", orderType, "mobile",
				mobile, "email", email, "sub_ctype_ext", subCtypeExt, "payType", payType, "remark", remark, "appId",
				appId, "channel", channel, "deviceId", deviceId, "token", token);
	}

	// ---- video detail and playback

	// ---- user centre and account

	// ---- purchase

	// ---- search

	// ---- downloads

}
