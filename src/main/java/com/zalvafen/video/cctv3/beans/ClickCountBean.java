/*
 * Counts clicks for one area id and can be passed through a Parcel with its two int fields.
 */
package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ClickCountBean implements Parcelable{
	/**
	 * These fields are package-private rather than private, so CREATOR below writes them directly
	 * without using the setters.
	 */
	int areaId;
	int count;
	public int getAreaId() {
		return areaId;
	}
	public int getCount() {
		return count;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is areaId, then count, and createFromParcel reads them back in that same
		// order.
		dest.writeInt(this.areaId);
		dest.writeInt(this.count);
	}
	public static final Creator<ClickCountBean> CREATOR = new Creator<ClickCountBean>(){

		@Override
		public ClickCountBean createFromParcel(Parcel source) {
			ClickCountBean clickItem = new ClickCountBean();
			clickItem.areaId = source.readInt();
			clickItem.count = source.readInt();
			return clickItem;
		}

		@Override
		public ClickCountBean[] newArray(int size) {
			return new ClickCountBean[size];
		}};
}
