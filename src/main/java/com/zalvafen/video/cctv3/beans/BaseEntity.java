/*
 * A generic response envelope with a result code, a message and up to three payload slots (data,
 * commentList and info), all typed by the same T. It also has a separate list of InfoTitle
 * entries. A caller picks T to fit the payload, and the other T slots must hold the same type or
 * stay null.
 */
package com.zalvafen.video.cctv3.beans;

import java.util.ArrayList;

public class BaseEntity<T> {

	private int code;
	private String msg;
	private T data;
	/**
	 * This slot shares the type T with data and info, so one envelope cannot give the three slots
	 * different types.
	 */
	private T commentList;
	private T info;
	private ArrayList<InfoTitle> titleInfo;
	public int getCode() {
		return code;
	}
	public T getCommentList() {
		return commentList;
	}
	public T getData() {
		return data;
	}
	public T getInfo() {
		return info;
	}
	public String getMsg() {
		return msg;
	}
	public ArrayList<InfoTitle> getTitleInfo() {
		return titleInfo;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setCommentList(T commentList) {
		this.commentList = commentList;
	}
	public void setData(T data) {
		this.data = data;
	}
	public void setInfo(T info) {
		this.info = info;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTitleInfo(ArrayList<InfoTitle> titleInfo) {
		this.titleInfo = titleInfo;
	}
	
	
}
