/*
 * Handles taps on the ComplexListActivity list. A tap on a loaded video opens
 * VideoDetailNewActivity with its content id and a click parameter from AdvertiseHelper. A tap at
 * a position past videoList asks for the next page.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.db.DownloadDao2;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.util.AppUtils;

class ComplexListItemClickListener implements AdapterView.OnItemClickListener {

	ComplexListItemClickListener(ComplexListActivity complexListActivity) {
		activity = complexListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// A position equal to the list size is the first row past the data: with 20 videos,
		// position 20 takes the else branch.
		if (activity.videoList.size() > position) {
			VideoEntity.VidoeInfo.VideoBean item_bean = activity.videoList.get(position);

			// categoryId must be a decimal string; Integer.parseInt throws NumberFormatException
			// otherwise.
			int clickParam = AdvertiseHelper.getClickParam(Integer.parseInt(item_bean.getCategoryId()), item_bean.getContentType());
			Intent intent = new Intent();
			// Falls back to getProductID when getProductId is empty.
			String productId = TextUtils.isEmpty(item_bean.getProductId()) ? item_bean.getProductID() : item_bean.getProductId();
			// The tap does nothing unless the product is already in DownloadDao2 or the user is
			// logged in.
			if (!DownloadDao2.containsProduct(activity.context, productId) && !AppUtils.isLoggedIn(activity.context))
				return;
			intent.setClass(activity.context, VideoDetailNewActivity.class);
			intent.putExtra("contentId", item_bean.getContentId());
			intent.putExtra("clickParam", clickParam);
			activity.context.startActivity(intent);
		} else {
			// 点击列表末尾时加载下一页
			activity.pageIndex += 1;
			// pageIndex is advanced before loadData, so the call receives the new page number.
			activity.isRefresh = false;
			activity.loadData(activity.pageIndex);
		}

	}

	final ComplexListActivity activity;
}
