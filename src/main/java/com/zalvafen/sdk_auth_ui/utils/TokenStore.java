/*
 * Saves and reads the sign-in token in the private SharedPreferences file sdk_auth. Until a token
 * is saved, getToken returns an empty string.
 */
package com.zalvafen.sdk_auth_ui.utils;

import android.content.Context;

/**
 * Keeps the order SDK's sign-in token.
 */
public class TokenStore {
	private static final String PREFS = "sdk_auth";

	public static void saveToken(Context context, String token) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token", token).commit();
	}

	public static String getToken(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", "");
	}
}
