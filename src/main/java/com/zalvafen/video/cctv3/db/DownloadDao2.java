package com.zalvafen.video.cctv3.db;

import android.content.Context;

/**
 * SKELETON (issue 9 writes it): the programmes downloaded for offline viewing, by product.
 */
public class DownloadDao2 {

	/** Whether a download of this product is kept. */
	public static boolean containsProduct(Context context, String productId) {
		return false;
	}

	/** Whether a download of this product has finished. */
	public static boolean isDownloaded(Context context, String productId) {
		return false;
	}
}
