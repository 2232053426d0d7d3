package com.zalvafen.stub;

/**
 * The server's calls for orders and payment information.
 */
class PayApi {

	static void register(ContentServer server) {
	}
}
