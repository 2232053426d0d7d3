package com.zalvafen.video.cctv3.c;

import com.zalvafen.video.cctv3.util.ApiException;

/**
 * The stages of a file download, heard on the main thread.
 */
public interface DownloadListener {
	void preDownload(DownloadInfo info);

	void updateProcess(DownloadInfo info);

	void finishDownload(DownloadInfo info);

	void errorDownload(DownloadInfo info, ApiException e);
}
