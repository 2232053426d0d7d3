/*
 * Runs one HTTP GET of info.url on its own thread, writes the body to info.filePath, and updates
 * info's status and byte counts as it goes. Every listener call is posted to the main looper
 * through post or fail. The listener therefore reads the same DownloadInfo that this thread may
 * still be changing, and sees the counts as they are when its Runnable runs. A run posts
 * preDownload, then updateProcess calls, then finishDownload, or errorDownload if an IOException
 * or ApiException stops it.
 */
package com.zalvafen.video.cctv3.c;

import android.os.Handler;
import android.os.Looper;

import com.zalvafen.video.cctv3.util.ApiException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file and tells a listener, on the main thread, of its start, its progress about
 * every 64 KB, its end or its failure.
 */
public class DownloadThread extends Thread {
	private final DownloadInfo info;
	private final DownloadListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	public DownloadThread(DownloadInfo info, DownloadListener listener) {
		this.info = info;
		this.listener = listener;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		// The status is set before the first post, so preDownload already sees the download as
		// started.
		info.status = DownloadInfo.STATUS_PARTIAL;
		post(0);
		try {
			conn = (HttpURLConnection) new URL(info.url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Any reply other than 200, such as 404, ends the run as an error with the message
				// "HTTP 404".
				throw new ApiException("HTTP " + conn.getResponseCode(), conn.getResponseCode());
			}
			// getContentLength gives -1 when the server sends no length, and totalBytes then holds
			// -1.
			info.totalBytes = conn.getContentLength();
			info.downloadedBytes = 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(info.filePath);
			try {
				byte[] buffer = new byte[8192];
				long reported = 0;
				int n;
				// The loop stops on -1 at the end of the stream, and also on a read of 0.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					info.downloadedBytes += n;
					// Progress is posted once 65536 bytes have arrived since the last report; with
					// full 8192-byte reads, eight reads take downloadedBytes from 0 to 65536.
					if (info.downloadedBytes - reported >= 65536) {
						reported = info.downloadedBytes;
						post(1);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// This final progress post covers the bytes that came after the last 64 KB report, so
			// the listener sees the full count before finishDownload.
			post(1);
			post(2);
		} catch (IOException e) {
			// IO failures are wrapped so that errorDownload always receives an ApiException.
			fail(new ApiException(e));
		} catch (ApiException e) {
			fail(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void fail(final ApiException e) {
		// result is set on this thread before posting, so errorDownload finds it already filled.
		info.result = e.getMessage();
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.errorDownload(info, e);
			}
		});
	}

	/** 0: start, 1: progress, 2: done. The listener reads the byte counts as they are then. */
	private void post(final int stage) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (stage == 0) {
					listener.preDownload(info);
				} else if (stage == 1) {
					listener.updateProcess(info);
				} else {
					listener.finishDownload(info);
				}
			}
		});
	}
}
