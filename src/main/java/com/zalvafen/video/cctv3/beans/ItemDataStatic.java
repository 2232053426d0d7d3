package com.zalvafen.video.cctv3.beans;

/**
 * One winner of a prize level.
 */
public class ItemDataStatic {
	private String winner;
	private String prize;

	public String getWinner() {
		return winner;
	}

	public String getPrize() {
		return prize;
	}
}
