/*
 * Converts objects to JSON text and back through one static Gson instance that every call shares.
 */
package com.zalvafen.mp.json;

import com.google.gson.Gson;

/**
 * The JSON text of the messages' contents.
 */
public class JsonService {
	private static final Gson GSON = new Gson();

	public static String getJsonStringFromObject(Object object) {
		return GSON.toJson(object);
	}

	public static <T> T getObjectFromJsonString(String json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}
}
