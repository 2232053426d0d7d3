/*
 * Fetches one page of the user's viewing history and shows it in UserCenterNewActivity's history
 * list. execute must get a Bundle whose "pageNum" string names the page. requestHistory fetches 20
 * entries and turns an ApiException into an entity holding its code and message. onHistoryLoaded
 * hides the loading view, replaces historyItems when data arrived, creates or notifies the
 * adapter, and resets the header.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.adapter.HistoryAdapter;
import com.zalvafen.video.cctv3.beans.HistoryEntity;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.ArrayList;

/**
 * 获取播放列表(用户浏览历史列表)
 */
class HistoryLoadTask extends AsyncTask<Bundle, Void, HistoryEntity> {
	
	final UserCenterNewActivity activity;
	
	HistoryLoadTask(UserCenterNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		if (activity.historyLoading != null) {
			activity.historyContent.setVisibility(View.GONE);
			activity.historyLoading.setVisibility(View.VISIBLE);
		}
	}
	
	protected HistoryEntity loadHistory(Bundle... params) {
		// Only the first Bundle is read.
		String pageIndex = params[0].getString("pageNum");
		return requestHistory(pageIndex);
	}
	
	private HistoryEntity requestHistory(String pageIndex) {
		HistoryEntity entity = null;
		try {
			ApiClient apiClient = new ApiClient(UserCenterNewActivity.context);
			String jsonResult = apiClient.getHistoryList(UserCenterNewActivity.context, pageIndex, "20",
					new String[] { "length", "himgM7", "categoryId", "contenttype" });
			Logger.debug(activity.TAG, "getHistoryList result: " + jsonResult);
			entity = JsonResponseParser.getInstance().parseObject(jsonResult, HistoryEntity.class);
		} catch (ApiException exception) {
			Logger.debug(activity.TAG, "getHistoryList Error: " + exception.getCode() + "\n" + exception.getMessage());
			// A failed request leaves entity null; a new one is built so that onHistoryLoaded
			// still gets a non-null result carrying the error.
			if (null == entity) {
				entity = new HistoryEntity();
			}
			entity.setCode(exception.getCode());
			entity.setMsg(exception.getMessage());
		}
		return entity;
	}
	
	@Override
	protected HistoryEntity doInBackground(Bundle... params) {
		return loadHistory(params);
	}
	
	@Override
	protected void onPostExecute(HistoryEntity result) {
		onHistoryLoaded(result);
	}
	
	protected void onHistoryLoaded(HistoryEntity historys) {
		super.onPostExecute(historys);
		
		if (activity.historyLoading != null) {
			activity.historyLoading.setVisibility(View.GONE);
		}
		
		// Items are replaced only when info is present, so a failed page leaves the previous
		// entries on screen.
		if(historys != null && historys.getInfo() != null) {
			if (null == activity.historyItems) {
				activity.historyItems = new ArrayList<>();
			}
			activity.historyItems.clear();
			activity.historyItems.addAll(historys.getInfo());
		}
		// The adapter is built on the first load and bound to historyListView. Later loads reuse
		// it, which works because clear and addAll keep historyItems the same list instance.
		if (activity.historyAdapter == null) {
			activity.historyAdapter = new HistoryAdapter(UserCenterNewActivity.context, activity.historyItems);
			activity.historyListView.setAdapter(activity.historyAdapter);
		} else {
			activity.historyAdapter.notifyDataSetChanged();
		}
		
		activity.resetHeaderView(activity.refreshState);
	}
	
}
