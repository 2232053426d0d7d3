package com.zalvafen.stub;

/**
 * The server's calls for home and content pages.
 */
class HomeApi {

	static void register(ContentServer server) {
	}
}
