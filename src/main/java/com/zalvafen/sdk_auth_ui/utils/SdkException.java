package com.zalvafen.sdk_auth_ui.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A failed call of the order SDK: the server's or the transport's code and message.
 */
public class SdkException extends Exception {
	private final int code;

	public SdkException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	/** The failure that a reply's code and msg tell of; unreadable text is code -1. */
	public static SdkException of(String json) {
		try {
			JSONObject reply = new JSONObject(json);
			return new SdkException(reply.optInt("code", -1), reply.optString("msg"));
		} catch (JSONException | NullPointerException e) {
			return new SdkException(-1, String.valueOf(json));
		}
	}

	public int getCode() {
		return code;
	}
}
