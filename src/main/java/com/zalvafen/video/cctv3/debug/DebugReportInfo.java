package com.zalvafen.video.cctv3.debug;

/**
 * What a problem report starts from: the app and device it comes from and the log's line count.
 */
public class DebugReportInfo {
	public final String app;
	public final String device;
	public final String osVersion;
	public final int lineCount;

	public DebugReportInfo(String app, String device, String osVersion, int lineCount) {
		this.app = app;
		this.device = device;
		this.osVersion = osVersion;
		this.lineCount = lineCount;
	}
}
