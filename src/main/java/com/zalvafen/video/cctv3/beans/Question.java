package com.zalvafen.video.cctv3.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz question with its options.
 */
public class Question {
	private final String id;
	private final String title;
	private final List<QuestionOption> options;

	/** Keeps a copy of options, which the parser clears for the next question. */
	public Question(String id, String title, List<QuestionOption> options) {
		this.id = id;
		this.title = title;
		this.options = new ArrayList<QuestionOption>(options);
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public List<QuestionOption> getOptions() {
		return options;
	}
}
