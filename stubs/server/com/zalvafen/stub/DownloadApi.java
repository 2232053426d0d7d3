package com.zalvafen.stub;

/**
 * The server's calls for episode lists and downloads.
 */
class DownloadApi {

	static void register(ContentServer server) {
	}
}
