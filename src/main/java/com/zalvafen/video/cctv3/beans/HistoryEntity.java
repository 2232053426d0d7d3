package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * The user's viewing history, newest first.
 */
public class HistoryEntity extends BaseEntity<List<HistoryEntity.HistoryBean>> {

	public static class HistoryBean {
		private String contentId;
		private String contentName;
		private String title;
		/** "1" on demand, "2" live, "3" replay. */
		private String contentType;
		/** The programme's content type, for the detail screen's click parameter. */
		private String contenttype;
		private String categoryId;
		private String himgM7;
		/** Length and time played, in seconds. */
		private int length;
		private int playedtime;
		/** When it was last watched, in ms. */
		private long time;
		/** Ticked in the edit mode; kept on the device. */
		public transient boolean isSelected;

		public String getContentId() {
			return contentId;
		}

		public String getContentName() {
			return contentName;
		}

		public String getTitle() {
			return title;
		}

		public String getContentType() {
			return contentType;
		}

		public String getContenttype() {
			return contenttype;
		}

		public String getCategoryId() {
			return categoryId;
		}

		public String getHimgM7() {
			return himgM7;
		}

		public int getLength() {
			return length;
		}

		public int getPlayedtime() {
			return playedtime;
		}

		public long getTime() {
			return time;
		}
	}
}
