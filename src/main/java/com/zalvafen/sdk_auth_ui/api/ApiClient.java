package com.zalvafen.sdk_auth_ui.api;

import android.content.Context;
import android.os.Bundle;

import com.zalvafen.sdk_auth_ui.utils.SdkException;
import com.zalvafen.sdk_auth_ui.utils.TokenStore;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * The order SDK's calls to its billing and sign-in server, at the app's server address, or at the
 * address a caller gives. Each is a form POST that carries the SDK's token and returns the reply's
 * JSON; a transport failure or an HTTP error becomes an SdkException.
 */
public class ApiClient {

	/** Fetches url on behalf of an app; headers are NameValuePairs sent as request headers. */
	public String fetchUrl(Context ctx, String url, String appId, String appSecret, String sign, String payCode,
			String authtype, List headers) throws SdkException {
		return post(ctx, url, headers, "appId", appId, "appSecret", appSecret, "sign", sign, "payCode", payCode,
				"authtype", authtype);
	}

	/** Renews the signed-in token. */
	public String loading(Context ctx, String cbid, String cpid, String sign, String cpparam, String sendUniqueId)
			throws SdkException {
		return post(ctx, server(ctx, "sdkLoading"), null, "cbid", cbid, "cpid", cpid, "sign", sign, "cpparam", cpparam,
				"sendUniqueId", sendUniqueId);
	}

	public String logout(Context ctx, String url, String appId, String appSecret, String sign) throws SdkException {
		return post(ctx, url, null, "appId", appId, "appSecret", appSecret, "sign", sign);
	}

	public String login(Context ctx, String user, String password, String countryCode, String lang)
			throws SdkException {
		return post(ctx, server(ctx, "sdkLogin"), null, "user", user, "password", password, "countryCode",
				countryCode, "lang", lang);
	}

	public String modifyUserPwd(Context ctx, String user, String oldPassword, String newPassword,
			String confirmPassword) throws SdkException {
		return post(ctx, server(ctx, "sdkModifyPwd"), null, "user", user, "oldPassword", oldPassword, "newPassword",
				newPassword, "confirmPassword", confirmPassword);
	}

	/** Orders what an OrderEntity bundle names, paid from the signed-in account. */
	public String order(Context ctx, Bundle order) throws SdkException {
		return post(ctx, server(ctx, "sdkOrder"), null, "paymode", order.getString("paymode"), "appId",
				order.getString("appId"), "payCode", order.getString("payCode"), "devId", order.getString("devId"));
	}

	private static String server(Context ctx, String call) {
		return com.zalvafen.video.cctv3.api.ApiClient.getServerUrl(ctx) + "/api/" + call;
	}

	private static String post(Context ctx, String url, List headers, String... form) throws SdkException {
		try {
			StringBuilder body = new StringBuilder("token=" + URLEncoder.encode(TokenStore.getToken(ctx), "UTF-8"));
			for (int i = 0; i + 1 < form.length; i += 2) {
				if (form[i + 1] != null) {
					body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			for (Object header : headers == null ? java.util.Collections.emptyList() : headers) {
				conn.setRequestProperty(((NameValuePair) header).getName(), ((NameValuePair) header).getValue());
			}
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new SdkException(conn.getResponseCode(), "HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			throw new SdkException(-1, e.getMessage());
		}
	}
}
