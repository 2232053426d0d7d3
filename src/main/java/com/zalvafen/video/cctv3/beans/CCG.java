/*
 * Describes an offer to upgrade to an ad-free membership tier, with a show flag, title,
 * introduction and price. It can be passed through a Parcel, with writeToParcel and CREATOR
 * keeping one matching field order.
 */
package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CCG implements Parcelable{
	/*
	 * 	"ccg":{
		"isCcg":1,
		"title":"升级到金牌会员，不再看广告",
		"introduce":"为您提供优质的视频服务，不再看广告",
		"price":10
		}
	 */
	/**
	 * 是否支持无广告权益服务<br>
	 * 1：表示展示CCG, 0：表示不展示CCG
	 */
	private int isCCG;
	private String title;
	private String introduce;
	/**
	 * 价格，单位分 。
	 */
	private int price;
	/**
	 * 是否可以升级到金牌会员<br>
	 *1：表示展示CCG, 0：表示不展示CCG
	 */
	public int getIsCCG() {
		return isCCG;
	}
	public void setIsCCG(int isCCG) {
		this.isCCG = isCCG;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.isCCG);
		dest.writeString(this.title);
		dest.writeString(this.introduce);
		dest.writeInt(this.price);
	}

	/**
	 * Reads the fields back in the same order they were written and sets them through the setters
	 * on a new instance.
	 */
	public static final Creator<CCG> CREATOR = new Creator<CCG>(){

		@Override
		public CCG createFromParcel(Parcel source) {
			CCG ccg = new CCG();
			ccg.setIsCCG(source.readInt());
			ccg.setTitle(source.readString());
			ccg.setIntroduce(source.readString());
			ccg.setPrice(source.readInt());
			return ccg;
		}
		@Override
		public CCG[] newArray(int size) {
			return new CCG[size];
		}
		
	};
	
	
}
