package com.zalvafen.video.cctv3.request;

import android.content.Context;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.utils.AppException;

import org.apache.http.NameValuePair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Form posts whose reply is read as a stream, such as the quiz server's XML. A path is taken on
 * the content server.
 */
public class HttpRequest {
	private static HttpRequest instance;
	private final Context context;

	private HttpRequest(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized HttpRequest getInstance(Context context) {
		if (instance == null) {
			instance = new HttpRequest(context);
		}
		return instance;
	}

	/** Posts params to url and returns the whole reply; a failure or an HTTP error throws. */
	public InputStream post(String url, List<NameValuePair> params) throws AppException {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				if (pair.getValue() != null) {
					form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.getName(), "UTF-8"))
							.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(ApiClient.toUrl(context, url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new AppException("HTTP " + conn.getResponseCode(), conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new ByteArrayInputStream(body.toByteArray());
		} catch (java.io.IOException e) {
			throw new AppException(e.getMessage(), ApiClient.NETWORK_ERROR);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
