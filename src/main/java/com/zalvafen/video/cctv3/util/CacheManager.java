/*
 * Keeps replies in one shared in-memory map keyed by content path, with every access locked on the
 * single instance, so all threads see the same entries until clear empties them.
 */
package com.zalvafen.video.cctv3.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Replies to content paths, kept in memory until a refresh clears them.
 */
public class CacheManager {
	private static CacheManager instance;
	private final Map<String, String> cache = new HashMap<String, String>();

	/**
	 * The context goes unused; the instance is made on the first call, under the class lock so two
	 * threads cannot make two.
	 */
	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	/**
	 * Null for a path never put or since cleared; put replaces an earlier reply.
	 */
	public synchronized String get(String path) {
		return cache.get(path);
	}

	public synchronized void put(String path, String json) {
		cache.put(path, json);
	}

	public synchronized void clear() {
		cache.clear();
	}
}
