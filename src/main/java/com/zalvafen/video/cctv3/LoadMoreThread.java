/*
 * Fetches one page of live data on its own thread and reports back to LiveInteractHome through its
 * handler: message 4 on success or 6 on failure, then 1 in every case.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.ArrayList;

class LoadMoreThread extends Thread {
	final LiveInteractHome home;
	final int index;

	LoadMoreThread(LiveInteractHome activity, int index) {
		this.home = activity;
		this.index = index;
	}

	@Override
	public void run() {
		try {
			// one path per page
			int begin = index * 1;
			// With one path per page, begin and end both equal index, so index 3 fetches entry 3
			// only, and nothing at all if the list holds 3 or fewer entries.
			int end = (index + 1) * 1 - 1;
			home.pageBundles = new ArrayList<Bundle>();
			for (int i = begin; i <= end && i < home.indexPath.getData().size(); i++) {
				Bundle bundle = new Bundle();
				bundle.putInt("index", home.indexPath.getData().get(i).getIndex());
				ApiClient client = new ApiClient(home.context);
				String result = client.getJson(home.context, home.indexPath.getData().get(i).getPath());
				bundle.putString("json", result);
				bundle.putString("path", home.indexPath.getData().get(i).getPath());
				home.pageBundles.add(bundle);
			}
			// currentPage advances only when every fetch above succeeded.
			home.currentPage++;
			home.handler.sendEmptyMessage(4);
		}catch (Exception e) {
			home.handler.sendEmptyMessage(6);
			Logger.e(
					home.TAG,
					"getMore exception: " + e.getMessage());
		} finally {
			home.handler.sendEmptyMessage(1);
		}

	}
}
