package com.zalvafen.video.cctv3.util;

import com.zalvafen.video.cctv3.utils.AppException;

/**
 * A failed server call. Wrapping another ApiException keeps its code and message.
 */
public class ApiException extends AppException {

	public ApiException(int code) {
		super("error " + code, code);
	}

	public ApiException(String msg, int code) {
		super(msg, code);
	}

	public ApiException(String msg) {
		super(msg);
	}

	public ApiException(Throwable cause) {
		super(cause);
	}

	public int getStatusCode() {
		return getCode();
	}
}
