package com.zalvafen.stub;

/**
 * The server's calls for video detail, tabs, play permission and history.
 */
class VideoApi {

	static void register(ContentServer server) {
	}
}
