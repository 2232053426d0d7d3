/*
 * Loads the user's on-demand and live favorites in one background pass, then hands off to
 * LiveScheduleLoadTask. fetchFavorites requests type "1" into slot 0 and type "3" into slot 1 of
 * the returned array. requestFavorites turns an ApiException into an entity carrying its code and
 * message. onFavoritesLoaded, reached from onPostExecute, copies slot 0 into activity.favorites
 * and slot 1 into activity.liveFavorites, with an error dialog for failures other than
 * NETWORK_ERROR. The schedule task starts last, so it reads the rebuilt liveFavorites.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.view.View;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.beans.FavoriteEntity;
import com.zalvafen.video.cctv3.beans.FavoriteEntity.FavoriteInfo.FavoriteBean;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;

class FavoriteLoadTask extends AsyncTask<Void, Integer, FavoriteEntity[]> {
	
	final UserCenterNewActivity activity;
	
	FavoriteLoadTask(UserCenterNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.loadingView != null) {
			// contentView is hidden only when loadingView exists, so the two swap together.
			activity.contentView.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	protected FavoriteEntity[] fetchFavorites(Void... params) {
		// Only indexes 0 and 1 are filled and read; index 2 stays null.
		FavoriteEntity[] entities = new FavoriteEntity[3];
		ApiClient api1 = new ApiClient(UserCenterNewActivity.context);
		ApiClient api2 = new ApiClient(UserCenterNewActivity.context);
		entities[0] = requestFavorites(api1, "1"); //视频点播
		entities[1] = requestFavorites(api2, "3"); //视频直播
		return entities;
	}
	
	private FavoriteEntity requestFavorites(ApiClient api, String type) {
		FavoriteEntity entity = null;
		try {
			// Each request asks for page "1" with size "10", plus the five extra fields listed.
			String jsonResult = api.getFavoriteList(UserCenterNewActivity.context, type, "1", "10", 
					new String[] { "description", "himgM7", "length", "contentType", "categoryId" });
			Logger.debug(activity.TAG, "getUserFavorite type = " + type +
					" ：jsonResult = " + jsonResult);
			entity = JsonResponseParser.getInstance().parseFavorite(jsonResult);
		} catch (ApiException exception) {
			Logger.error(activity.TAG, "getUserFavorite errorStr:" + exception.getMessage());
			// entity is still null when the request or the parse threw, so an empty one is created
			// to carry the exception's code and message.
			if (null == entity) {
				entity = new FavoriteEntity();
			}
			entity.setCode(exception.getCode());
			entity.setMsg(exception.getMessage());
		}
		Logger.debug(activity.TAG, "analyFavoritesData type = " + type +
				" : " + entity.toString());
		return entity;
	}
	
	@Override
	protected FavoriteEntity[] doInBackground(Void... params) {
		return fetchFavorites(params);
	}
	
	@Override
	protected void onPostExecute(FavoriteEntity[] results) {
		onFavoritesLoaded(results);
	}
	
	protected void onFavoritesLoaded(FavoriteEntity[] results) {
		super.onPostExecute(results);
		
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
		
		if (results[0].getCode() == 0) {
			// 视频点播
			if (null == activity.favorites) {
				activity.favorites = new ArrayList<FavoriteBean>();
			}
			// A null info leaves the previous favorites in place rather than clearing them.
			if (results[0].getInfo() != null) {
				activity.favorites.clear();
				activity.favorites.addAll(results[0].getInfo().getData());
			}
		} else if (ApiClient.NETWORK_ERROR != results[0].getCode()) {
			new MessageDialog(UserCenterNewActivity.context).show(UserCenterNewActivity.context.getString(R.string.dialog_title_error),
					results[0].getMsg(), UserCenterNewActivity.context.getString(R.string.ok), null);
		}
		
		if (results[1].getCode() == 0) {
			//视频直播
			activity.liveFavorites.clear();
			// Unlike slot 0, live favorites are cleared before the info check, so a success with
			// null info empties the list. Each kept bean is flagged with setLiveType(true).
			if (results[1].getInfo() != null) {
				for (FavoriteBean bean : results[1].getInfo().getData()) {
					bean.setLiveType(true);
					activity.liveFavorites.add(bean);
				}
			}
		} else if (ApiClient.NETWORK_ERROR != results[1].getCode()) {
			new MessageDialog(UserCenterNewActivity.context).show(UserCenterNewActivity.context.getString(R.string.dialog_title_error),
					results[1].getMsg(), UserCenterNewActivity.context.getString(R.string.ok), null);
		}
		
		// This runs even when both requests failed; the schedule task then works with whatever
		// liveFavorites holds.
		new LiveScheduleLoadTask(activity).execute();
	}
};
