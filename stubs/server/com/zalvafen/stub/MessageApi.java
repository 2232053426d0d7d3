package com.zalvafen.stub;

/**
 * The server's calls for push reports.
 */
class MessageApi {

	static void register(ContentServer server) {
	}
}
