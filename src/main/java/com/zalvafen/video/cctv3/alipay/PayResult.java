package com.zalvafen.video.cctv3.alipay;

/**
 * The payment SDK's result text, resultStatus={..};memo={..};result={..}, read by parse.
 */
public class PayResult {
	private static final String STATUS = "resultStatus={";
	private final String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/** Reads the status; it stays null when the text has none. */
	public void parse() {
		int start = rawResult == null ? -1 : rawResult.indexOf(STATUS);
		int end = start < 0 ? -1 : rawResult.indexOf('}', start);
		if (end > 0) {
			resultStatus = rawResult.substring(start + STATUS.length(), end);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
