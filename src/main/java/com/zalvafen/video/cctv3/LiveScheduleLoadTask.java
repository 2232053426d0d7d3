/*
 * Looks up schedules for the live favorites in the background, then refreshes the favorites list.
 * fetchLiveSchedule joins the content ids of activity.liveFavorites, requests their schedule and
 * stores the parsed info in activity.liveSchedules. onLiveScheduleLoaded then calls
 * refreshFavoriteList.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.beans.FavoriteEntity.FavoriteInfo.FavoriteBean;
import com.zalvafen.video.cctv3.beans.LiveScheduleEntity;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;

import java.util.ArrayList;

class LiveScheduleLoadTask extends AsyncTask<String, Void, String> {
	
	final UserCenterNewActivity activity;
	
	LiveScheduleLoadTask(UserCenterNewActivity activity) {
		this.activity = activity;
	}
	
	protected String fetchLiveSchedule(String...params) {
		ApiClient apiClient = new ApiClient(activity);
		String result = null;

		String[] ids = new String[activity.liveFavorites.size()];
		for (int i = 0; i < activity.liveFavorites.size(); i++) {
			FavoriteBean bean = activity.liveFavorites.get(i);
			ids[i] = bean.getContentId();
		}
		try {
			// Taken together, the checks reduce to ids.length > 0. An empty liveFavorites
			// therefore sends no request and leaves liveSchedules as it was.
			if (ids != null && (ids == null || ids.length > 0)) {
				result = apiClient.getLiveSchedule(activity,
						AppUtils.joinIds(ids));

				LiveScheduleEntity entity = JsonResponseParser.getInstance()
						.parseLiveSchedule(result);
				activity.liveSchedules = (ArrayList) entity.getInfo();
				
			}
		} catch (ApiException e) {
			// The exception only prints its trace; refreshFavoriteList still runs afterwards.
			e.printStackTrace();
		}
		// The schedule is passed on through activity.liveSchedules, so null is returned and the
		// result is not read.
		return null;
	};
	
	@Override
	protected String doInBackground(String...  params) {
		return fetchLiveSchedule(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		onLiveScheduleLoaded(result);
	}
	
	protected void onLiveScheduleLoaded(String result) {
		super.onPostExecute(result);
		
		activity.refreshFavoriteList();
	};

}
