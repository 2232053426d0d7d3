/*
 * Dispatches numbered messages for the LiveInteractHome screen: 0 clears the cache and reloads, 1
 * stamps the header refresh time, 2 hides the loading dialog, 3 loads the next page, 4 shows
 * loaded pages and 6 reports a failure. LoadMoreThread posts 4 or 6 and then 1, so the page
 * display and the time stamp follow each fetch.
 */
package com.zalvafen.video.cctv3;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvafen.video.cctv3.util.CacheManager;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

class LiveInteractHomeHandler  extends Handler{
	final LiveInteractHome home;
	 LiveInteractHomeHandler(LiveInteractHome activity){
		home=activity;
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 开始刷新
			Logger.i(home.TAG, "start refresh");
			CacheManager.getInstance(home.context)
					.clear();
			home.loadData();
			break;
		case 1:// 刷新完毕
			Logger.i(home.TAG, "finish refresh");
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm");
			home.refreshView
					.onHeaderRefreshComplete(dateFormat.format(new Date()));
			break;
		case 2:
			Logger.i(home.TAG, "cancel loading");
			if (home.loadingDialog != null && home.loadingDialog.isShowing()){
				home.loadingDialog.hide();
			}
			break;
		case 3:
			// Paging stops at the last page: with currentPage 2 and pageCount 3 a page is fetched,
			// while with 3 and 3 nothing happens.
			if(home.currentPage<home.pageCount){
				home.getMoreLiveList(home.currentPage);
			}
			break;
		case 4:
			home.showPage(home.pageBundles);
			home.handler.sendEmptyMessage(2);
			break;
		case 6:
			home.refreshView.onHeaderRefreshComplete();
			home.refreshView.onFooterRefreshComplete();
			home.handler.sendEmptyMessage(2);
			new MessageDialog(home.context).show(home.getString(R.string.getData_failure), Toast.LENGTH_SHORT);
			break;
		}
	}
}
