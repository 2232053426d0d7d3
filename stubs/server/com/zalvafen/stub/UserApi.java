package com.zalvafen.stub;

/**
 * The server's calls for accounts, nickname, favourites, history and subscriptions.
 */
class UserApi {

	static void register(ContentServer server) {
	}
}
