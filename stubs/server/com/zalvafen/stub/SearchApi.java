package com.zalvafen.stub;

/**
 * The server's calls for hot words, categories and search.
 */
class SearchApi {

	static void register(ContentServer server) {
	}
}
