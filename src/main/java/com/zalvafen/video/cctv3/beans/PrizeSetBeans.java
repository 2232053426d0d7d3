package com.zalvafen.video.cctv3.beans;

/**
 * One prize of a lottery, and the draws the signed-in user has left in it.
 */
public class PrizeSetBeans {
	private String imgUrl;
	private String name;
	/** The user's draws left; the server gives the same number with every prize of a set. */
	private int count;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}
}
