/*
 * Pairs an area code with a list of AppWidgetBean items, and toString prints both for logging.
 */
package com.zalvafen.video.cctv3.beans;

import java.util.ArrayList;

public class AppWidgeEntity {
	/**
	 * Starts as an empty list, so getData and toString work before setData is called. Passing null
	 * to setData makes toString throw at data.size().
	 */
	private	ArrayList<AppWidgetBean> data = new ArrayList<AppWidgetBean>();
	private	String  areaCode;
	public String getAreaCode() {
		return areaCode;
	}
	public ArrayList<AppWidgetBean> getData() {
		return data;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public void setData(ArrayList<AppWidgetBean> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("areaCode =").append(this.areaCode).append("\n");
		sb.append("data     =").append("\n");
		final int  size = data.size();
		for(int i = 0 ; i< size ;i++){
			// No separator is added between items; each item's own toString ends with a newline.
			sb.append("data[").append(i).append("]  = ").append(data.get(i).toString());
		}
		
		return sb.toString();
	}
	
}
