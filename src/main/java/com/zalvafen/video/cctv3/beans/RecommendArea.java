package com.zalvafen.video.cctv3.beans;

import java.util.ArrayList;

/**
 * An area of a content page: its kind (areaCode) and its items.
 */
public class RecommendArea {
	private int areaCode;
	private ArrayList<RecommendData> data;

	public int getAreaCode() {
		return areaCode;
	}

	public ArrayList<RecommendData> getData() {
		return data;
	}

}
