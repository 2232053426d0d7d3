/*
 * Holds six text fields for one widget entry and implements Parcelable, so Android can pass it
 * through a Parcel, such as inside an Intent or Bundle. writeToParcel writes the fields in a fixed
 * order, and CREATOR reads them back in that same order. Any field added or moved must change both
 * places together.
 */
package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AppWidgetBean implements Parcelable {
	private String title;

	private String description;

	private String contentId;

	private String productId;

	private String clickType;

	private String clickParam;

	public String getClickParam() {
		return clickParam;
	}

	public String getClickType() {
		return clickType;
	}

	public String getContentId() {
		return contentId;
	}

	public String getDescription() {
		return description;
	}

	public String getProductId() {
		return productId;
	}

	public String getTitle() {
		return title;
	}

	public void setClickParam(String clickParam) {
		this.clickParam = clickParam;
	}

	public void setClickType(String clickType) {
		this.clickType = clickType;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Prints one labelled line per field. Null fields show as "null", because StringBuilder.append
	 * writes null that way.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("title       ").append(this.title).append("\n");
		sb.append("description ").append(this.description).append("\n");
		sb.append("contentId   ").append(this.contentId).append("\n");
		sb.append("productId   ").append(this.productId).append("\n");
		sb.append("clickType   ").append(this.clickType).append("\n");
		sb.append("clickParam  ").append(this.clickParam).append("\n");
		return sb.toString();

	}

	public AppWidgetBean() {
		super();
	}

	
	/**
	 * Returns 0 because the bean holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeString(this.contentId);
		dest.writeString(this.productId);
		dest.writeString(this.clickType);
		dest.writeString(this.clickParam);
		
	}
	
	/**
	 * Android finds this public static field named CREATOR when it rebuilds the object. Each
	 * readString must match the write order above, or the values land in the wrong fields.
	 */
	public static final Creator<AppWidgetBean> CREATOR = new Creator<AppWidgetBean>(){

		@Override
		public AppWidgetBean createFromParcel(Parcel source) {
			AppWidgetBean appWidgetBean = new AppWidgetBean();
			appWidgetBean.setTitle(source.readString());
			appWidgetBean.setDescription(source.readString());
			appWidgetBean.setContentId(source.readString());
			appWidgetBean.setProductId(source.readString());
			appWidgetBean.setClickType(source.readString());
			appWidgetBean.setClickParam(source.readString());
			return appWidgetBean;

		}

		@Override
		public AppWidgetBean[] newArray(int size) {
			return new AppWidgetBean[size];
		}};

}
