/*
 * Sets the static needRefresh on every selection, even when there is no video list. It then moves
 * currentPlayIndex to the first video whose content id equals the value, ignoring case. With no
 * match, the index is left as it was.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.fragment.StringSelectListener;

/**
 * 选中内容时记录其在播放列表中的位置
 */
class VideoDetailContentSelectListener implements StringSelectListener {
	private final VideoDetailNewActivity activity;

	VideoDetailContentSelectListener(VideoDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSelect(String value) {
		VideoDetailNewActivity.needRefresh = true;
		if (activity.videoList == null || activity.videoList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < activity.videoList.size(); i++) {
			if (value.equalsIgnoreCase(activity.videoList.get(i).getContentId())) {
				activity.currentPlayIndex = i;
				return false;
			}
		}
		return false;
	}
}
