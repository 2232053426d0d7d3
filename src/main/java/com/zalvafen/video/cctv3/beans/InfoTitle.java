/*
 * Wraps a single title string that only its getter exposes.
 */
package com.zalvafen.video.cctv3.beans;

/**
 * One announcement title.
 */
public class InfoTitle {
	private String title;

	public String getTitle() {
		return title;
	}
}
