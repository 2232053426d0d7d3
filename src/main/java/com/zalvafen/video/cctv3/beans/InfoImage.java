package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of a news item; strIsVideo names its place in the body, such as "M1", or "V1" for a video.
 */
public class InfoImage implements Parcelable {
	private String strIsVideo;
	private String image;

	public String getStrIsVideo() {
		return strIsVideo;
	}

	public String getImage() {
		return image;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(strIsVideo);
		out.writeString(image);
	}

	public static final Creator<InfoImage> CREATOR = new Creator<InfoImage>() {
		@Override
		public InfoImage createFromParcel(Parcel in) {
			InfoImage img = new InfoImage();
			img.strIsVideo = in.readString();
			img.image = in.readString();
			return img;
		}

		@Override
		public InfoImage[] newArray(int size) {
			return new InfoImage[size];
		}
	};
}
