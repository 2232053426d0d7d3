/*
 * Holds a news item's header fields and body, filled by Gson from the server's JSON, and carries
 * it between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * move the fields in the same order, seven strings and then the image list, because a Parcel is
 * read back by position and not by name. Gson reads time from "time" or "createtime" and content
 * from "content" or "descriptiontw", but writes only "time" and "content".
 */
package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A news item: its header, and a body of text with bracketed image and video segments.
 */
public class ZixunDetailEntity implements Parcelable {
	private String contentId;
	private String productId;
	private String categoryId;
	private String title;
	private String from;
	/** The server sends the time asked for as "createtime". */
	@SerializedName(value = "time", alternate = { "createtime" })
	private String time;
	/** The server sends the body asked for as "descriptiontw". */
	@SerializedName(value = "content", alternate = { "descriptiontw" })
	private String content;
	/**
	 * Gson fills this from the JSON; after unparcelling it is a new ArrayList filled through
	 * InfoImage.CREATOR.
	 */
	private List<InfoImage> images;

	public String getContentId() {
		return contentId;
	}

	public String getProductId() {
		return productId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getTitle() {
		return title;
	}

	public String getFrom() {
		return from;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public List<InfoImage> getImages() {
		return images;
	}

	@Override
	public int describeContents() {
		// 0 because none of the fields written is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// These eight writes are the parcel's layout; a new field has to be added at the same
		// position here and in createFromParcel.
		out.writeString(contentId);
		out.writeString(productId);
		out.writeString(categoryId);
		out.writeString(title);
		out.writeString(from);
		out.writeString(time);
		out.writeString(content);
		out.writeTypedList(images);
	}

	public static final Creator<ZixunDetailEntity> CREATOR = new Creator<ZixunDetailEntity>() {
		@Override
		public ZixunDetailEntity createFromParcel(Parcel in) {
			ZixunDetailEntity e = new ZixunDetailEntity();
			e.contentId = in.readString();
			e.productId = in.readString();
			e.categoryId = in.readString();
			e.title = in.readString();
			e.from = in.readString();
			e.time = in.readString();
			e.content = in.readString();
			// readTypedList fills a list it is given rather than returning one, so an empty list
			// is created first.
			e.images = new ArrayList<InfoImage>();
			in.readTypedList(e.images, InfoImage.CREATOR);
			return e;
		}

		@Override
		public ZixunDetailEntity[] newArray(int size) {
			return new ZixunDetailEntity[size];
		}
	};
}
