/*
 * Loads one page of lottery winners in the background and hands it to LotteryListInfoAcitivity.
 * doInBackground delegates to loadLotteryList, which fetches fresh JSON, parses it with Gson and
 * flattens it into list items. onPostExecute delegates to handleResult, which passes the Bundle,
 * or null on error, to showLotteryList.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalvafen.video.cctv3.beans.LotteryListInfoDataStatic;
import com.zalvafen.video.cctv3.beans.LotteryListItem;
import com.zalvafen.video.cctv3.beans.LotteryListItemStatic;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a Bundle with "url" and returns that same Bundle with "result" and "total" on success or
 * "Error" on failure.
 */
class LotteryListLoadTask extends AsyncTask<Bundle, Void, Bundle> {

	final LotteryListInfoAcitivity activity;

	LoadingDialog loadingDialog;

	LotteryListLoadTask(LotteryListInfoAcitivity activity) {
		super();
		this.activity=activity;
		loadingDialog = LoadingDialog.create(activity.context, activity.context
				.getString(R.string.loading_data));
	}

	/**
	 * Only params[0] is used, and that same Bundle is filled and returned. An empty reply sets
	 * neither "Error" nor "result", so handleResult then does nothing.
	 */
	protected Bundle loadLotteryList(Bundle... params) {
		Bundle bundle = params[0];
		if (null == bundle.getString("url")) {
			bundle.putString("Error", "nullPoint path");
		} else {
			ApiClient client = new ApiClient(activity.context);
			String json = null;
			try {
				json = client.getFreshJson(activity.context, bundle.getString("url"));
				Logger.v(activity.TAG, "result-->"+json);
				
				if (!TextUtils.isEmpty(json)) {
					Gson gson = new Gson();
					LotteryListInfoDataStatic lotteryListItems = gson.fromJson(json, LotteryListInfoDataStatic.class);
					ArrayList<LotteryListItemStatic> itemStatics = new ArrayList<LotteryListItemStatic>();
					// A reply without a winners array counts as a server error.
					if (lotteryListItems.getWinners() == null) {
						Logger.i(activity.TAG, "Server did not return data~");
						bundle.putString("Error", activity.context.getString(R.string.server_return_error));
					}else {
						itemStatics.addAll(lotteryListItems.getWinners());
						List<LotteryListItem> dataList = new ArrayList<LotteryListItem>();
						// Each winner in each level group becomes one item tagged with its level,
						// so groups of 3 and 2 winners give 5 items.
						for (int i = 0; i < itemStatics.size(); i++) {
							for (int j = 0; j < itemStatics.get(i).getData().size(); j++) {
								LotteryListItem lotteryListItem = new LotteryListItem();
								// levels is static, so distinct level names build up across runs,
								// and the contains check keeps each name once.
								if (!LotteryListInfoAcitivity.levels.contains(itemStatics.get(i).getLevel())) {
									LotteryListInfoAcitivity.levels.add(itemStatics.get(i).getLevel());
								}
								lotteryListItem.setLevelName(itemStatics.get(i).getLevel());
								lotteryListItem.setMobile(itemStatics.get(i).getData().get(j).getWinner());
								lotteryListItem.setPrizeName(itemStatics.get(i).getData().get(j).getPrize());
								
								dataList.add(lotteryListItem);
						  }
						}
						// The cast holds because dataList was created as an ArrayList.
						bundle.putParcelableArrayList("result", (ArrayList<LotteryListItem>) dataList);
						// total is taken from the reply as given, not counted from the items built
						// above.
						bundle.putInt("total", lotteryListItems.getTotal());
					}
				}
			} catch (ApiException e) {
				e.printStackTrace();
				bundle.putString("Error", e.getMessage());
			} catch (JsonSyntaxException e) {
				// A reply that is not the winners' JSON, such as an error page, is a failure.
				bundle.putString("Error", activity.context.getString(R.string.server_return_error));
			}
		}
		return bundle;
	}

	/**
	 * A null Bundle, or one with neither key, leaves the activity untouched.
	 */
	protected void handleResult(Bundle result) {
		// Error is checked first, and showLotteryList(null) reports the failure.
		super.onPostExecute(result);
		// 初始化失败
		if (result != null && result.containsKey("Error")) {
			activity.showLotteryList(null);
		}
		// 成功
		else if (result != null && result.containsKey("result")) {
			activity.showLotteryList(result);
			onCancelled();
		}
	}

	@Override
	protected Bundle doInBackground(Bundle... params) {
		return loadLotteryList(params);
	}

	@Override
	protected void onPostExecute(Bundle result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
