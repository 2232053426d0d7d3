package com.zalvafen.video.cctv3.pay;

import android.content.Context;
import android.os.Bundle;

import com.zalvafen.video.cctv3.beans.AuthProductEntity.AuthProductInfo;

/**
 * SKELETON (issue 7 writes it): pays for a product chosen to get a permission.
 */
public class PayEntry {
	private final Context context;

	public PayEntry(Context context) {
		this.context = context;
	}

	/** Pays for product, for the programme that payParams names. */
	public void entry(Bundle payParams, AuthProductInfo product) {
	}
}
