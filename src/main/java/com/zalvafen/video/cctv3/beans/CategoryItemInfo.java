package com.zalvafen.video.cctv3.beans;

/**
 * One search category: a product and its name.
 */
public class CategoryItemInfo {
	private String productId;
	private String productName;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}
}
