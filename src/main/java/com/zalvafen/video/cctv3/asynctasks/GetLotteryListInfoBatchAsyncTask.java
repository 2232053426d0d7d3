package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalvafen.video.cctv3.LotteryListInfoAcitivity;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.ItemDataStatic;
import com.zalvafen.video.cctv3.beans.LotteryListInfoDataStatic;
import com.zalvafen.video.cctv3.beans.LotteryListItem;
import com.zalvafen.video.cctv3.beans.LotteryListItemStatic;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.ArrayList;

/**
 * Loads a further page of a lottery's winners (Bundle activityID, page, psize) for the winners
 * screen, which it is given as its context: the screen gets a Bundle with "result" and "total",
 * or null when the page cannot be had.
 */
public class GetLotteryListInfoBatchAsyncTask extends AsyncTask<Bundle, Void, Bundle> {
	private final Context context;

	public GetLotteryListInfoBatchAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected Bundle doInBackground(Bundle... params) {
		Bundle request = params[0];
		try {
			String json = new ApiClient(context).getFreshJson(context, LotteryListInfoAcitivity.winnersPath(
					request.getString("activityID"), request.getInt("page"), request.getInt("psize")));
			LotteryListInfoDataStatic data = new Gson().fromJson(json, LotteryListInfoDataStatic.class);
			if (data == null || data.getWinners() == null) {
				return null;
			}
			ArrayList<LotteryListItem> items = new ArrayList<LotteryListItem>();
			for (LotteryListItemStatic level : data.getWinners()) {
				if (!LotteryListInfoAcitivity.levels.contains(level.getLevel())) {
					LotteryListInfoAcitivity.levels.add(level.getLevel());
				}
				for (ItemDataStatic winner : level.getData()) {
					LotteryListItem item = new LotteryListItem();
					item.setLevelName(level.getLevel());
					item.setMobile(winner.getWinner());
					item.setPrizeName(winner.getPrize());
					items.add(item);
				}
			}
			Bundle result = new Bundle();
			result.putParcelableArrayList("result", items);
			result.putInt("total", data.getTotal());
			return result;
		} catch (ApiException e) {
			Logger.e("GetLotteryListInfoBatchAsyncTask", e.toString());
			return null;
		} catch (JsonSyntaxException e) {
			// A reply that is not the winners' JSON, such as an error page.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bundle result) {
		((LotteryListInfoAcitivity) context).showLotteryList(result);
	}
}
