package com.zalvafen.stub;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server's user accounts. A user signs in with a name and password, or is made by a one-key
 * registration; each sign-in gives a token that later calls carry with the uid.
 */
public class Accounts {
	/** One account. */
	public static class User {
		public final String uid;
		public String name;
		public String password;
		public String nickname;
		public String token;

		User(String uid, String name, String password) {
			this.uid = uid;
			this.name = name;
			this.password = password;
			this.nickname = "用户" + uid;
		}
	}

	private final Map<String, User> byUid = new ConcurrentHashMap<String, User>();
	private final AtomicInteger nextUid = new AtomicInteger(10001);

	/** Makes an account and signs it in. */
	public synchronized User create(String name, String password) {
		User user = new User(String.valueOf(nextUid.getAndIncrement()), name, password);
		byUid.put(user.uid, user);
		signIn(user);
		return user;
	}

	/** Gives the user a new token. */
	public String signIn(User user) {
		user.token = UUID.randomUUID().toString();
		return user.token;
	}

	public User byUid(String uid) {
		return uid == null ? null : byUid.get(uid);
	}

	/** The account whose name (a phone number or mail address) this is, or null. */
	public User byName(String name) {
		for (User user : byUid.values()) {
			if (user.name != null && user.name.equals(name)) {
				return user;
			}
		}
		return null;
	}

	/** The signed-in account that uid and token name, or null. */
	public User byToken(String uid, String token) {
		User user = byUid(uid);
		return user != null && token != null && token.equals(user.token) ? user : null;
	}
}
