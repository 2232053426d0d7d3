/*
 * Holds one tab entry with an area type, an icon index, a name and a path. Each field has a plain
 * getter and setter, and the int fields default to 0.
 */
package com.zalvafen.video.cctv3.beans;

public class ChannelNewTab {
	private int areaType;
	private int iconindex;
	private String name;
	private String path;
	public int getAreaType() {
		return areaType;
	}
	public int getIconindex() {
		return iconindex;
	}
	/**
	 * 图标名称
	 */
	public String getName() {
		return name;
	}
	public String getPath() {
		return path;
	}
	public void setAreaType(int areaType) {
		this.areaType = areaType;
	}
	public void setIconindex(int iconindex) {
		this.iconindex = iconindex;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
}
