package com.zalvafen.video.cctv3.beans;

import java.util.ArrayList;

/**
 * An area of a content page: its kind (areaCode) and its items.
 */
public class RecommendArea {
	private int areaCode;
	private String title;
	private ArrayList<RecommendData> data;

	public int getAreaCode() {
		return areaCode;
	}

	/** The area's heading, shown above its items. */
	public String getTitle() {
		return title;
	}

	public ArrayList<RecommendData> getData() {
		return data;
	}

}
