package com.zalvafen.video.cctv3;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalvafen.video.cctv3.util.Logger;

/**
 * 切换栏目页时，只在推荐、专辑、剧集、相关、详情页显示顶部视图
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	private final VideoDetailNewActivity activity;

	TabPageChangeListener(VideoDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		Logger.info(activity.tag, "onPageSelected :" + position);
		// Stored before the name check, so it updates even for tabs that hide the header.
		activity.currentTabIndex = position;
		// Names match case-insensitively and exactly. Any other tab, including a renamed one,
		// hides the header. position must be a valid index into tabs.
		if (activity.tabs.get(position).getName().equalsIgnoreCase("推荐")
				|| activity.tabs.get(position).getName().equalsIgnoreCase("专辑")
				|| activity.tabs.get(position).getName().equalsIgnoreCase("剧集")
				|| activity.tabs.get(position).getName().equalsIgnoreCase("相关")
				|| activity.tabs.get(position).getName().equalsIgnoreCase("详情")) {
			activity.tabHeaderView.setVisibility(View.VISIBLE);
		} else {
			activity.tabHeaderView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
