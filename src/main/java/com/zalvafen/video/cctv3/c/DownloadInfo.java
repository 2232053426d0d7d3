package com.zalvafen.video.cctv3.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * One file download: where it comes from and goes, how far it has got, and how it ended.
 */
public class DownloadInfo {
	/** Every byte has arrived. */
	public static final int STATUS_DONE = 3;
	/** Stopped before the end. */
	public static final int STATUS_STOPPED = 4;
	/** Started, not all bytes yet. */
	public static final int STATUS_PARTIAL = -1;

	public String url;
	public String filePath;
	public int status;
	public long downloadedBytes;
	public long totalBytes;
	/** Why the download failed, or null. */
	public String result;

	/** A download of url into the app's download folder, under the url's last name. */
	public DownloadInfo(Context context, String url) {
		this.url = url;
		String name = url == null ? "download" : url.substring(url.lastIndexOf('/') + 1);
		File dir = context.getExternalFilesDir(null);
		this.filePath = new File(dir != null ? dir : context.getFilesDir(), name).getAbsolutePath();
	}

	/** Opens the package installer for the downloaded file. */
	public Intent installIntent() {
		return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
