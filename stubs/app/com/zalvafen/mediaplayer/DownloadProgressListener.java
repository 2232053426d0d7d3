package com.zalvafen.mediaplayer;

/**
 * Part of the stand-in for the player library (see VideoPlayer): hears how much of the media has
 * been fetched, in percent.
 */
public interface DownloadProgressListener {
	void onDownloadProgress(int progress);
}
