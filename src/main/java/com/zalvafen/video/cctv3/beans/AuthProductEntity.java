/*
 * Models a product authorization response with a result code and message, the default pay modes,
 * the order type, optional CCG info and a list of products. AuthProductInfo carries the details of
 * one product that is passed on when buying. It implements Parcelable, so one product can travel
 * through a Parcel on its own; the outer entity does not implement Parcelable. The nested
 * writeToParcel and its CREATOR must keep the same field order, with the one int in sixth place.
 */
package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AuthProductEntity {

	private CCG ccg;
	private int code;
	private String msg;
	/**
	 * 月包默认支付模式<br>
	 * 0 - 后付费<br>
	 * 1-前付费
	 */
	private int monthPayMode;
	/**
	 * 0 - 激励型<br>
	 * 1 - 包月型<br>
	 * 2 - 包天<br>
	 * 3 - ppv
	 */
	private int orderType;
	/**
	 * 单片默认支付模式<br>
	 * 0 -后付费<br>
	 * 1- 前付费<br>
	 */
	private int ppvPayMode;
	/**
	 * The field name starts with a capital P. The setter assigns it without "this." because its
	 * parameter name differs only in case.
	 */
	private List<AuthProductInfo> Products;

	public CCG getCcg() {
		return ccg;
	}

	public void setCcg(CCG ccg) {
		this.ccg = ccg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getMonthPayMode() {
		return monthPayMode;
	}

	public void setMonthPayMode(int monthPayMode) {
		this.monthPayMode = monthPayMode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getPpvPayMode() {
		return ppvPayMode;
	}

	public void setPpvPayMode(int ppvPayMode) {
		this.ppvPayMode = ppvPayMode;
	}

	public List<AuthProductInfo> getProducts() {
		return Products;
	}

	public void setProducts(List<AuthProductInfo> products) {
		Products = products;
	}

	
	/**
	 * Prints code, msg and each product, but not ccg, the pay modes or orderType. An empty product
	 * list prints only the first two lines. A null list throws at the for-each loop.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("code = ").append(code).append("\n");
		sb.append("msg = ").append(msg).append("\n");
		for(AuthProductInfo pr :Products ){
			sb.append(pr.toString()).append("\n");
		}
		return sb.toString();
	}

	/**
	 * 产品信息，在购买时传入
	 * 
	 */
	public static class AuthProductInfo implements Parcelable {
		/**	第二次确认 -- 非第二次确认*/
		public static final int NON_SECOND_CONFIRM = 0;
		/**	第二次确认 -- 第二次确认*/
		public static final int SECOND_CONFIRM = 1;
		/**
		 * Order type codes stored as strings, so compare them with equals, not ==.
		 */
		public static final String ORDER_MONTH = "0";
		public static final String ORDER_PER = "1";
		public static final String ORDER_FREE = "2";
		public static final String ORDER_PPV = "3";

		/**
		 * 产品 ID
		 */
		private String productID;
		/**
		 * 产品名字
		 */
		private String productName;

		/**
		 * 产品描述
		 */
		private String productDesc;

		/**
		 * 费用（元）
		 */
		private String fee;

		/**
		 * 购买类型：0表示包月,1表示单次 
		 */
		private String purchaseType;
		/**
		 * 第二次确认标识
		 */
		private int secondConfirm;
		
		/**
		 * 流量产品ID,渠道保留字段
		 */
		private String empProductId;

		/**
		 * CREATOR uses this no-argument constructor and then fills every field through the
		 * setters.
		 */
		public AuthProductInfo() {
			super();
		}

		/**
		 * Fills only four fields, so purchaseType and empProductId stay null and secondConfirm
		 * stays 0, which equals NON_SECOND_CONFIRM.
		 */
		public AuthProductInfo(String productID, String productName, String productDesc, String fee) {
			super();
			this.productID = productID;
			this.productName = productName;
			this.productDesc = productDesc;
			this.fee = fee;
		}

		public String getEmpProductId() {
			return empProductId;
		}

		public String getFee() {
			return fee;
		}

		public String getProductDesc() {
			return productDesc;
		}

		public String getProductID() {
			return productID;
		}

		/**
		 * @return the productName
		 */
		public String getProductName() {
			return productName;
		}

		/**
		 * @return the purchaseType
		 */
		public String getPurchaseType() {
			return purchaseType;
		}

		/**
		 * @return the secondConfirm
		 */
		public int getSecondConfirm() {
			return secondConfirm;
		}

		public void setEmpProductId(String empProductId) {
			this.empProductId = empProductId;
		}

		public void setFee(String fee) {
			this.fee = fee;
		}

		public void setProductDesc(String productDesc) {
			this.productDesc = productDesc;
		}

		public void setProductID(String productID) {
			this.productID = productID;
		}

		/**
		 * @param productName
		 *            the productName to set
		 */
		public void setProductName(String productName) {
			this.productName = productName;
		}

		/**
		 * @param purchaseType
		 *            the purchaseType to set
		 */
		public void setPurchaseType(String purchaseType) {
			this.purchaseType = purchaseType;
		}

		/**
		 * @param secondConfirm
		 *            the secondConfirm to set
		 */
		public void setSecondConfirm(int secondConfirm) {
			this.secondConfirm = secondConfirm;
		}

		/**
		 * secondConfirm is left out of this text.
		 */
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("productID = ").append(productID).append("\n");
			sb.append("productName = ").append(productName).append("\n");
			sb.append("productDesc = ").append(productDesc).append("\n");
			sb.append("fee = ").append(fee).append("\n");
			sb.append("purchaseType = ").append(purchaseType).append("\n");
			sb.append("empProductId = ").append(empProductId).append("\n");
			return sb.toString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * 序列化对象，注意字段写入顺序，解序列化的类的构造方法中需要按照相同的顺序为bean的字段赋值，否则导致字段混乱
		 * 
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// 有序
			dest.writeString(this.productID);
			dest.writeString(this.productName);
			dest.writeString(this.productDesc);
			dest.writeString(this.fee);
			dest.writeString(this.purchaseType);
			// This is the only int in the sequence, and createFromParcel reads it with readInt at
			// the same sixth position.
			dest.writeInt(this.secondConfirm);
			dest.writeString(this.empProductId);
		}
		
		/**
		 * Reads the fields in the same order writeToParcel writes them: five strings, then one
		 * int, then the last string.
		 */
		public static final Creator<AuthProductInfo> CREATOR = new Creator<AuthProductInfo>(){

			@Override
			public AuthProductInfo createFromParcel(Parcel source) {
				AuthProductInfo productInfo = new AuthProductInfo();
				productInfo.setProductID(source.readString());
				productInfo.setProductName(source.readString());
				productInfo.setProductDesc(source.readString());
				productInfo.setFee(source.readString());
				productInfo.setPurchaseType(source.readString());
				productInfo.setSecondConfirm(source.readInt());
				productInfo.setEmpProductId(source.readString());
				return productInfo;
			}

			@Override
			public AuthProductInfo[] newArray(int size) {
				return new AuthProductInfo[size];
			}};

	}

}
