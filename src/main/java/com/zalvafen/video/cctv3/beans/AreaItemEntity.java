package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * Carries a list of AreaItem. Its areaCode is an int, unlike the String areaCode in
 * AppWidgeEntity.
 */
public class AreaItemEntity {
	
	private List<AreaItem> data;
	private int       areaCode;
	/**
	 * @return the data
	 */
	public List<AreaItem> getData() {
		return data;
	}
	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(List<AreaItem> data) {
		this.data = data;
	}
	/**
	 * @return the areaCode
	 */
	public int getAreaCode() {
		return areaCode;
	}
	/**
	 * @param areaCode
	 *            the areaCode to set
	 */
	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}
	
}
