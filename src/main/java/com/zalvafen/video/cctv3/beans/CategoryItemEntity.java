/*
 * Pairs a string area code with a list of CategoryItemInfo entries, using plain getters and
 * setters.
 */
package com.zalvafen.video.cctv3.beans;

import java.util.List;

public class CategoryItemEntity {

	private String areaCode;
	private List<CategoryItemInfo> data;
	public String getAreaCode() {
		return areaCode;
	}
	public List<CategoryItemInfo> getData() {
		return data;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public void setData(List<CategoryItemInfo> data) {
		this.data = data;
	}
	
}
