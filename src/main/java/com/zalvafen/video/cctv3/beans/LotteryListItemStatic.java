package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * The winners of one prize level.
 */
public class LotteryListItemStatic {
	private String level;
	private List<ItemDataStatic> data;

	public String getLevel() {
		return level;
	}

	public List<ItemDataStatic> getData() {
		return data;
	}
}
