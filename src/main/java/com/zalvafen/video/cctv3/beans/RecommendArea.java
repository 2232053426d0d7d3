package com.zalvafen.video.cctv3.beans;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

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

	/**
	 * Reads a page reply as an area; an empty reply, or one that is not an area such as an error
	 * page, gives null.
	 */
	public static RecommendArea parse(String json) {
		try {
			return new Gson().fromJson(json, RecommendArea.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

}
