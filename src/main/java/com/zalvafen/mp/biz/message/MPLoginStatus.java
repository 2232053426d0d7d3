package com.zalvafen.mp.biz.message;

/**
 * The result of a login: "0" when the server accepted it, "1" when not.
 */
public class MPLoginStatus {
	private final String status;

	public MPLoginStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
