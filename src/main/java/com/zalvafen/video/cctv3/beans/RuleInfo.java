package com.zalvafen.video.cctv3.beans;

/**
 * The rules of a live's interaction.
 */
public class RuleInfo {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
