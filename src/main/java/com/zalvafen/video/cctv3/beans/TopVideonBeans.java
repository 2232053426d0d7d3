/*
 * Holds one ranked programme's id, title, credits, country, aspect and cover as read-only strings.
 * Being Serializable, it can be passed whole in an Intent or Bundle.
 */
package com.zalvafen.video.cctv3.beans;

import java.io.Serializable;

/**
 * One programme of the top-video ranking.
 */
public class TopVideonBeans implements Serializable {
	/**
	 * Fixed at 1 so that serialized copies match this class's version number.
	 */
	private static final long serialVersionUID = 1L;
	private String contentId;
	private String title;
	private String cast;
	private String director;
	private String nation;
	private String aspect;
	private String cover;

	public String getContentId() {
		return contentId;
	}

	public String getTitle() {
		return title;
	}

	public String getCast() {
		return cast;
	}

	public String getDirector() {
		return director;
	}

	public String getNation() {
		return nation;
	}

	public String getAspect() {
		return aspect;
	}

	public String getCover() {
		return cover;
	}
}
