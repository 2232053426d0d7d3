/*
 * Opens an item tapped on ZiXunDetailActivity. AdvertiseHelper maps the item's category id and
 * content type to a click type. Type 5 opens another ZiXun detail through ZiXunDetailTask, and any
 * other type starts VideoDetailActivity with the content id and click type.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvafen.video.cctv3.asynctasks.ZiXunDetailTask;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.fragment.OnRecommendItemClickListener;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * 资讯条目点击：按点击类型打开资讯详情或视频详情
 */
class ZiXunItemClickListener implements OnRecommendItemClickListener {
	private final ZiXunDetailActivity activity;

	ZiXunItemClickListener(ZiXunDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, VideoEntity.VidoeInfo.VideoBean data) {
		Logger.info(activity.tag, data.toString());

		// Logs the JVM's total and free heap in bytes on each click.
		Logger.info("memory", "total:" + Runtime.getRuntime().totalMemory() + "freeMomory:" + Runtime.getRuntime().freeMemory());
		Bundle onItemClickBundle = new Bundle();
		// getCategoryId must be a decimal integer string, or parseInt throws NumberFormatException
		// and the click fails.
		int clickParam = AdvertiseHelper.getClickParam(Integer.parseInt(data
				.getCategoryId()), data.getContentType());
		if (clickParam == 5) {
			onItemClickBundle
					.putString("contentid", data.getContentId());
			onItemClickBundle.putBoolean("close_self",
					true);
			new ZiXunDetailTask(activity.context).execute(onItemClickBundle);
		} else {
			Intent intent = new Intent(activity,
					VideoDetailActivity.class);
			onItemClickBundle.putString("contentId", data.getContentId());
			onItemClickBundle.putInt("clickParam", clickParam);
			intent.putExtras(onItemClickBundle);
			activity.startActivity(intent);
		}
	}
}
