package com.zalvafen.video.cctv3.request;

import android.content.Context;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.utils.AppException;

import org.apache.http.NameValuePair;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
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
		return new ByteArrayInputStream(ApiClient.post(context, url, params));
	}
}
