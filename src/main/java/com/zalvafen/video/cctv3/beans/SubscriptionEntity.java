/*
 * Carries a subscription list between Android components by turning the whole object into one JSON
 * string with Gson. writeToParcel writes that string and CREATOR parses it back. Each
 * SubscriptionBean has a product id, a name and a type that setType can change.
 */
package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A list of channels to subscribe to: the user's own, or the recommended ones. It is parcelled
 * as its JSON.
 */
public class SubscriptionEntity extends BaseEntity<List<SubscriptionEntity.SubscriptionBean>> implements Parcelable {

	public static final Creator<SubscriptionEntity> CREATOR = new Creator<SubscriptionEntity>() {
		@Override
		public SubscriptionEntity createFromParcel(Parcel in) {
			// This read mirrors the single writeString in writeToParcel. With Gson, a null string
			// gives null and a malformed one throws JsonSyntaxException.
			return new Gson().fromJson(in.readString(), SubscriptionEntity.class);
		}

		@Override
		public SubscriptionEntity[] newArray(int size) {
			return new SubscriptionEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Gson serializes this object's fields, so the list and its beans travel by value.
		dest.writeString(new Gson().toJson(this));
	}

	public static class SubscriptionBean {
		private String productId;
		private String productName;
		/** 0 subscribed, 1 not. */
		private int type;

		public String getProductId() {
			return productId;
		}

		public String getProductName() {
			return productName;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
