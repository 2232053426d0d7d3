/*
 * Pairs an option's id with its text; both are fixed at construction.
 */
package com.zalvafen.video.cctv3.beans;

/**
 * One option of a quiz question.
 */
public class QuestionOption {
	private final String id;
	private final String text;

	public QuestionOption(String id, String text) {
		this.id = id;
		this.text = text;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
