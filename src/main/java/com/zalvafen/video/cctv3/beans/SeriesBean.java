/*
 * Pairs a total count with a list of VideoBeans episodes. Each episode's fields are strings read
 * only through getters.
 */
package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * The episodes of a series.
 */
public class SeriesBean {
	private int total;
	private List<VideoBeans> data;

	public int getTotal() {
		return total;
	}

	public List<VideoBeans> getData() {
		return data;
	}

	/** One episode. */
	public static class VideoBeans {
		private String contentId;
		/**
		 * productId and productid are two distinct fields that differ only in case, each with its
		 * own getter. Either may be null while the other is set.
		 */
		private String productId;
		private String productid;
		private String title;
		private String categoryId;
		private String cover;
		private String description;
		private String himgM7;
		private String length;

		public String getContentId() {
			return contentId;
		}

		public String getProductId() {
			return productId;
		}

		public String getProductid() {
			return productid;
		}

		public String getTitle() {
			return title;
		}

		public String getCategoryId() {
			return categoryId;
		}

		public String getCover() {
			return cover;
		}

		public String getDescription() {
			return description;
		}

		public String getHimgM7() {
			return himgM7;
		}

		public String getLength() {
			return length;
		}
	}
}
