package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news item as a list shows it, and the header of its detail screen.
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
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(contentId);
		out.writeString(productId);
		out.writeString(title);
		out.writeString(from);
		out.writeString(time);
		out.writeString(description);
		out.writeString(cover);
		out.writeString(aspect);
		out.writeString(himgM6);
	}

	public static final Creator<Info> CREATOR = new Creator<Info>() {
		@Override
		public Info createFromParcel(Parcel in) {
			Info info = new Info();
			info.contentId = in.readString();
			info.productId = in.readString();
			info.title = in.readString();
			info.from = in.readString();
			info.time = in.readString();
			info.description = in.readString();
			info.cover = in.readString();
			info.aspect = in.readString();
			info.himgM6 = in.readString();
			return info;
		}

		@Override
		public Info[] newArray(int size) {
			return new Info[size];
		}
	};
}
