package com.zalvafen.video.cctv3.utils;

/**
 * A failed request: the server's or the transport's code and message.
 */
public class AppException extends Exception {
	private int code;

	public AppException(String msg) {
		super(msg);
	}

	public AppException(String msg, int code) {
		super(msg);
		this.code = code;
	}

	public AppException(Throwable cause) {
		super(cause.getMessage(), cause);
		if (cause instanceof AppException) {
			code = ((AppException) cause).getCode();
		}
	}

	public int getCode() {
		return code;
	}
}
