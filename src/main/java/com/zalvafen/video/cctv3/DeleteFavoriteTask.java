/*
 * Deletes favorites on a background thread, then prunes UserCenterNewActivity's favorites list to
 * match. execute takes the content id string as its first argument. deleteFavorite sends it
 * through ApiClient and returns a code/msg map that also carries that id under "contentId".
 * onDeleteFavoriteResult, reached through onPostExecute, hides the loading view. On code 0 it
 * removes matching entries, refreshes the adapter, shows a toast and resets the header; other
 * codes except NETWORK_ERROR open an error dialog.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除收藏列表(删除收藏)
 */
class DeleteFavoriteTask extends AsyncTask<String, Integer, Map<String, String>> {
	
	final UserCenterNewActivity activity;
	
	DeleteFavoriteTask(UserCenterNewActivity activity) {
		this.activity = activity;
	}
	
	protected Map<String, String> deleteFavorite(String... params) {
		ApiClient apiClient = new ApiClient(UserCenterNewActivity.context);
		Map<String, String> resultMap = null;
		try {
			String result = apiClient.deleteFavorite(UserCenterNewActivity.context, params[0], "");
			resultMap = JsonResponseParser.getInstance().parseCodeMessage(result);
			// The id is copied into the result so that onDeleteFavoriteResult can match list
			// entries against it.
			resultMap.put("contentId", params[0]);
		} catch (ApiException exception) {
			Logger.error(activity.TAG, "delFromFavoriteList errorStr:" + exception.getMessage());
			// A failed request leaves resultMap null, so a fresh map is built; no "contentId" is
			// added on this path.
			if (null == resultMap) {
				resultMap = new HashMap<String, String>();
			}
			resultMap.put("code", String.valueOf(exception.getCode()));
			resultMap.put("msg", exception.getMessage());
		}
		return resultMap;
	}
	
	@Override
	protected void onPreExecute() {
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}
	
	protected void onDeleteFavoriteResult(Map<String, String> resultValue) {
		super.onPostExecute(resultValue);

		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
		
		// code must be a numeric string, because Integer.parseInt throws otherwise.
		if (Integer.parseInt(resultValue.get("code")) == 0) {
			String deletedIds = resultValue.get("contentId");
			// Walking from the end means remove(i) shifts only entries already checked. For
			// example, with three items and index 1 removed, index 0 is still visited next.
			for (int i = activity.favorites.size()-1; i >= 0; i--) {
				// Removes every entry whose id is one of the deleted ids.
				if (AppUtils.isListed(deletedIds, activity.favorites.get(i).getContentId())) {
					activity.favorites.remove(i);
				}
			}
			activity.favoriteAdapter.notifyDataSetChanged();
			new MessageDialog(UserCenterNewActivity.context).show(
					UserCenterNewActivity.context.getString(R.string.toast_clear_history_success),
					Toast.LENGTH_SHORT);
			
			activity.resetHeaderView(activity.refreshState);
		} else if (ApiClient.NETWORK_ERROR != Integer.parseInt(resultValue.get("code"))) {

			// NETWORK_ERROR results show nothing here; any other non-zero code opens a dialog with
			// the server or exception message.
			new MessageDialog(UserCenterNewActivity.context).show(
					UserCenterNewActivity.context.getString(R.string.dialog_title_error),
					resultValue.get("msg"),
					UserCenterNewActivity.context.getString(R.string.ok), null);
		}
	}

	@Override
	protected Map<String, String> doInBackground(String... params) {
		return deleteFavorite(params);
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {
		onDeleteFavoriteResult(result);
	}
	
}
