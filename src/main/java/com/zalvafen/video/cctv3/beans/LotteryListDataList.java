package com.zalvafen.video.cctv3.beans;

/**
 * One winner of a lottery: the winner's mobile number and the prize.
 */
public class LotteryListDataList {
	private String mobile;
	private String prizeName;

	public String getMobile() {
		return mobile;
	}

	public String getPrizeName() {
		return prizeName;
	}
}
