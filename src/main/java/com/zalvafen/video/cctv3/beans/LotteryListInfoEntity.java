package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * A page of a lottery's winners, and how many there are in all.
 */
public class LotteryListInfoEntity {
	private int total;
	private List<LotteryListDataList> list;

	public int getTotal() {
		return total;
	}

	public List<LotteryListDataList> getList() {
		return list;
	}
}
