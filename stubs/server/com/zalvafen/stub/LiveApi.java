package com.zalvafen.stub;

/**
 * The server's calls for live interaction, news, comments, lottery and the sign-up form.
 */
class LiveApi {

	static void register(ContentServer server) {
	}
}
