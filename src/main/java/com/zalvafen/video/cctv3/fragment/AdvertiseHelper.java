package com.zalvafen.video.cctv3.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalvafen.video.cctv3.ApplyActivity;
import com.zalvafen.video.cctv3.CityListActivity;
import com.zalvafen.video.cctv3.ComplexActivity;
import com.zalvafen.video.cctv3.ComplexListActivity;
import com.zalvafen.video.cctv3.InteractiveDetailActivity;
import com.zalvafen.video.cctv3.LiveInteractActivity;
import com.zalvafen.video.cctv3.TopVideoActivity;
import com.zalvafen.video.cctv3.VideoDetailNewActivity;
import com.zalvafen.video.cctv3.ZiXunDetailActivity;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * The one router: opens the screen that an item's clickType names, with its clickParam, handing
 * the item's bundle on as the screen's extras.
 * <ul>
 * <li>clickType 0, a screen of content by clickParam: "1" a live (LiveInteractActivity), "3", "4",
 * "6" a programme (VideoDetailNewActivity), "5" a news item (ZiXunDetailActivity);</li>
 * <li>1: a page of areas (ComplexActivity) whose index path is clickParam;</li>
 * <li>2: a web page (InteractiveDetailActivity) whose url is clickParam;</li>
 * <li>3: the top videos (TopVideoActivity) at path clickParam;</li>
 * <li>4: the programmes of the category clickParam (ComplexListActivity);</li>
 * <li>5: the city list (CityListActivity);</li>
 * <li>6: the sign-up form for the product clickParam (ApplyActivity);</li>
 * <li>12: a live (LiveInteractActivity).</li>
 * </ul>
 */
public class AdvertiseHelper {
	private static final String TAG = "AdvertiseHelper";

	/** Opens the screen that bundle's clickType and clickParam name; an unknown one opens nothing. */
	public static void open(Context context, Bundle bundle) {
		int clickType = bundle.getInt("clickType");
		String clickParam = bundle.getString("clickParam");
		Intent intent = new Intent().putExtras(bundle);
		if (clickType == 12 || clickType == 0 && "1".equals(clickParam)) {
			intent.setClass(context, LiveInteractActivity.class);
		} else if (clickType == 0 && ("3".equals(clickParam) || "4".equals(clickParam) || "6".equals(clickParam))) {
			intent.setClass(context, VideoDetailNewActivity.class);
		} else if (clickType == 0 && "5".equals(clickParam)) {
			intent.setClass(context, ZiXunDetailActivity.class);
		} else if (clickType == 1) {
			intent.setClass(context, ComplexActivity.class).putExtra("path", clickParam);
		} else if (clickType == 2) {
			intent.setClass(context, InteractiveDetailActivity.class).putExtra("url", clickParam)
					.putExtra("clickType", String.valueOf(clickType));
		} else if (clickType == 3) {
			intent.setClass(context, TopVideoActivity.class).putExtra("path", clickParam);
		} else if (clickType == 4) {
			intent.setClass(context, ComplexListActivity.class).putExtra("categoryId", clickParam);
		} else if (clickType == 5) {
			intent.setClass(context, CityListActivity.class);
		} else if (clickType == 6) {
			intent.setClass(context, ApplyActivity.class).putExtra("productId", clickParam);
		} else {
			Logger.w(TAG, "nothing to open for clickType " + clickType + ", clickParam " + clickParam);
			return;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * The clickParam that opens a programme: 5 (the news screen) for a news item, content type 100
	 * as the news screen's related list asks for; else 6, which the detail screen resolves to a
	 * series or a single programme. The category does not change the screen.
	 */
	public static int getClickParam(int categoryId, int contentType) {
		return contentType == 100 ? 5 : 6;
	}
}
