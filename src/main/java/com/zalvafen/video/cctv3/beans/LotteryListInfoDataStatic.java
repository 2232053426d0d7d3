package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * A page of a lottery's winners grouped by prize level, and how many winners there are in all.
 */
public class LotteryListInfoDataStatic {
	private int total;
	private List<LotteryListItemStatic> winners;

	public int getTotal() {
		return total;
	}

	public List<LotteryListItemStatic> getWinners() {
		return winners;
	}
}
