/*
 * Holds a news item's nine string fields and carries them between Android components as a
 * Parcelable. writeToParcel packs all nine into one string array in a fixed order, and CREATOR
 * unpacks them by index. Only the first five fields have setters, so the rest come from the parser
 * or a parcel.
 */
package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news item as lists show it: title, source, time, summary and pictures.
 */
public class Info implements Parcelable {
	private String contentId;
	private String productId;
	private String title;
	private String from;
	private String time;
	private String description;
	private String cover;
	private String aspect;
	private String himgM6;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDescription() {
		return description;
	}

	public String getCover() {
		return cover;
	}

	public String getAspect() {
		return aspect;
	}

	public String getHimgM6() {
		return himgM6;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special contents to report.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order here fixes the indexes read back in createFromParcel, from contentId at 0 to
		// himgM6 at 8. A new field must go at the same place in both. Null fields travel as null
		// elements.
		out.writeStringArray(new String[] { contentId, productId, title, from, time, description, cover, aspect,
				himgM6 });
	}

	public static final Creator<Info> CREATOR = new Creator<Info>() {
		@Override
		public Info createFromParcel(Parcel in) {
			// When written by writeToParcel, s always has exactly nine elements, so s[0] to s[8]
			// are in range.
			String[] s = in.createStringArray();
			Info info = new Info();
			info.contentId = s[0];
			info.productId = s[1];
			info.title = s[2];
			info.from = s[3];
			info.time = s[4];
			info.description = s[5];
			info.cover = s[6];
			info.aspect = s[7];
			info.himgM6 = s[8];
			return info;
		}

		@Override
		public Info[] newArray(int size) {
			return new Info[size];
		}
	};
}
