/*
 * Holds one row of the winners screen as four strings, all settable, and carries it between
 * Android components as a Parcelable. writeToParcel writes the fields one at a time and CREATOR
 * reads them back in the same order: levelName, groupName, mobile, prizeName.
 */
package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the winners screen: a winner of a prize level, or a level's heading (groupName).
 */
public class LotteryListItem implements Parcelable {
	private String levelName;
	private String groupName;
	private String mobile;
	private String prizeName;

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Each writeString pairs with the readString at the same position in createFromParcel.
		// Since all four are strings, swapping two would swap their values with no error.
		out.writeString(levelName);
		out.writeString(groupName);
		out.writeString(mobile);
		out.writeString(prizeName);
	}

	public static final Creator<LotteryListItem> CREATOR = new Creator<LotteryListItem>() {
		@Override
		public LotteryListItem createFromParcel(Parcel in) {
			// Starts empty, and each field is then filled from the parcel in written order.
			LotteryListItem item = new LotteryListItem();
			item.levelName = in.readString();
			item.groupName = in.readString();
			item.mobile = in.readString();
			item.prizeName = in.readString();
			return item;
		}

		@Override
		public LotteryListItem[] newArray(int size) {
			return new LotteryListItem[size];
		}
	};
}
