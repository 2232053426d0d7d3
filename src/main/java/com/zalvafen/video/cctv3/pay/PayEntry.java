package com.zalvafen.video.cctv3.pay;

import android.content.Context;
import android.os.Bundle;

import com.zalvafen.video.cctv3.asynctasks.AlipayAsyncTask;
import com.zalvafen.video.cctv3.beans.AuthProductEntity.AuthProductInfo;

/**
 * Pays for a product chosen to get a permission. Payment runs on context, which must be an
 * Activity on the main thread; once paid, the programme that payParams names is played.
 */
public class PayEntry {
	private final Context context;

	public PayEntry(Context context) {
		this.context = context;
	}

	/** Pays for product, for the programme that payParams names. */
	public void entry(Bundle payParams, AuthProductInfo product) {
		Bundle b = new Bundle(payParams);
		b.putString("productId", product.getProductID());
		b.putString("productName", product.getProductName());
		b.putString("productDesc", product.getProductDesc());
		b.putString("fee", product.getFee());
		b.putString("purchaseType", product.getPurchaseType());
		new AlipayAsyncTask(context, product).execute(b);
	}
}
