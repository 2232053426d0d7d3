/*
 * Maps a favourites reply into FavoriteInfo, whose data list holds one FavoriteBean per item. The
 * reply fields of a FavoriteBean have getters only. The two transient flags, liveType and
 * alertShow, are its only settable state. Being transient, they are left out of Java serialization
 * and of Gson's default mapping, so they start false.
 */
package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * The user's favourites of one type.
 */
public class FavoriteEntity extends BaseEntity<FavoriteEntity.FavoriteInfo> {

	public static class FavoriteInfo {
		/**
		 * Returned as is by getData, so it is null when nothing filled it.
		 */
		private List<FavoriteBean> data;

		public List<FavoriteBean> getData() {
			return data;
		}

		public static class FavoriteBean {
			private String contentId;
			private String contentType;
			private String categoryId;
			private String title;
			private String description;
			private String himgM7;
			/**
			 * Kept as text, unlike the int length of HistoryBean.
			 */
			private String length;
			/** Whether this is a live; set on the device. */
			private transient boolean liveType;
			/** Whether the row shows its delete prompt; set on the device. */
			private transient boolean alertShow;

			public String getContentId() {
				return contentId;
			}

			public String getContentType() {
				return contentType;
			}

			public String getCategoryId() {
				return categoryId;
			}

			public String getTitle() {
				return title;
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

			public boolean isLiveType() {
				return liveType;
			}

			public void setLiveType(boolean liveType) {
				this.liveType = liveType;
			}

			public boolean isAlertShow() {
				return alertShow;
			}

			public void setAlertShow(boolean alertShow) {
				this.alertShow = alertShow;
			}
		}
	}
}
