/*
 * Holds five plain values (content, contenttype, name, type and areatype), each with a getter and
 * setter and no checks or derived state. The three int fields read as 0 until they are set.
 */
package com.zalvafen.video.cctv3.beans;

public class Aclist{
	private String content;
	private int contenttype;
	private String name;
	private int type;
	private int areatype;
	public int getAreatype() {
		return areatype;
	}
	public void setAreatype(int areatype) {
		this.areatype = areatype;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getContenttype() {
		return contenttype;
	}
	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

}
