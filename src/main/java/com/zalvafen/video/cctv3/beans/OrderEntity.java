package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * The products the user has ordered.
 */
public class OrderEntity extends BaseEntity<List<OrderEntity.OrderBean>> {

	public static class OrderBean {
		private String productId;
		private String productName;
		/** 1 once the product has been cancelled. */
		private int unsubscribed;

		public String getProductId() {
			return productId;
		}

		public String getProductName() {
			return productName;
		}

		public int getUnsubscribed() {
			return unsubscribed;
		}

		public void setUnsubscribed(int unsubscribed) {
			this.unsubscribed = unsubscribed;
		}
	}
}
