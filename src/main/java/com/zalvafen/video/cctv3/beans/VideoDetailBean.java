package com.zalvafen.video.cctv3.beans;

/**
 * The reply to a programme's detail call, as the older detail screen reads it.
 */
public class VideoDetailBean extends BaseEntity<VideoDetailBean.Info> {

	/** The details the older screen shows. */
	public static class Info {
		private String contentId;
		private String productId;
		private String title;
		private String description;
		private String cast;
		private String director;
		private String categoryName;
		private String releasyear;
		private String himgM7;
		private int seriescount;

		public String getContentId() {
			return contentId;
		}

		public String getProductId() {
			return productId;
		}

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

		public String getCast() {
			return cast;
		}

		public String getDirector() {
			return director;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public String getReleasyear() {
			return releasyear;
		}

		public String getHimgM7() {
			return himgM7;
		}

		public int getSeriescount() {
			return seriescount;
		}
	}
}
