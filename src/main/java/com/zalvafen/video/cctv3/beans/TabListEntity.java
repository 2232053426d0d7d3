package com.zalvafen.video.cctv3.beans;

/**
 * The result of loading a screen's tabs: code 0 and the data, or a failure's code and message.
 */
public class TabListEntity<T> {
	private int code;
	private String msg;
	private T data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
