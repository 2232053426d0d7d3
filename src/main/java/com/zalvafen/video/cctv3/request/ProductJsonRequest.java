package com.zalvafen.video.cctv3.request;

import android.content.Context;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.db.DownloadDao2;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.utils.AppException;

/**
 * The billing calls: the permission to play or download a programme, and the payment information
 * of an order.
 */
public class ProductJsonRequest extends ApiClient {

	public ProductJsonRequest(Context context) {
		super(context);
	}

	/**
	 * The permission for contentId under productId, with the products that would give it. Without
	 * network a finished download of contentId answers: its permission was granted when it was downloaded.
	 */
	public String getAuthInfo(Context ctx, String contentId, String productId, String freeflag, String freeliveId,
			String recommendid) throws AppException {
		if (!AppUtils.isNetworkAvailable(ctx) && DownloadDao2.downloadedFile(ctx, contentId) != null) {
			return "{\"code\":0}";
		}
		return call("getAuthInfo", "contentId", contentId, "productId", productId, "freeflag", freeflag,
				"freeliveId", freeliveId, "recommendid", recommendid);
	}

	/** The signed payment information of an order of productId. */
	public String getPayInfo(Context ctx, String packageName, String productId, int count, int fee,
			String productName, String productDesc, String contentId, int orderType, String orderContentId,
			String purchaseType) throws AppException {
		return call("getPayInfo", "packageName", packageName, "productId", productId, "count", count, "fee", fee,
				"productName", productName, "productDesc", productDesc, "contentId", contentId, "orderType",
				orderType, "orderContentId", orderContentId, "purchaseType", purchaseType);
	}
}
