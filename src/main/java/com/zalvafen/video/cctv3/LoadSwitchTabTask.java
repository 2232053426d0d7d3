/*
 * Loads a tab's navigation data off the UI thread. doInBackground calls loadSwitchTab, which
 * fetches JSON from a URL with ApiClient and parses it with Gson into a TabListEntity.
 * onPostExecute then hands the entity to the activity's onTabsLoaded when its code is 0, and to
 * onTabsLoadFailed otherwise. Bad arguments and ApiException come back as entities with a code and
 * message instead of being thrown.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.beans.NewLiveInteractNavigation;
import com.zalvafen.video.cctv3.beans.TabListEntity;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * <p/>
 * ClassName: LoadSwitchTabTask
 * </p>
 * <p/>
 * <p/>
 * Function: 切换栏目数据加载异步任务
 * </p>
 *
 */
public class LoadSwitchTabTask extends AsyncTask<Object, Void, TabListEntity<?>> {

	/**
	 * The result is delivered to this activity on the UI thread once the task finishes.
	 */
	final VideoDetailNewActivity activity;


	public LoadSwitchTabTask(VideoDetailNewActivity activity) {
		this.activity = activity;
	}


	/**
	 * Expects params[0] to be the URL string and params[1] a Context. Null params, or fewer than
	 * two, give code -1 with 请求参数不全. An empty URL gives code -1 with the URL in the message.
	 */
	protected TabListEntity<?> loadSwitchTab(Object... params) {
		TabListEntity mTabListEntity = new TabListEntity<Object>();
		if ((params != null) && (params == null || params.length >= 2)) {
			String dynamicUrl = (String) params[0];
			if (TextUtils.isEmpty(dynamicUrl)) {
				mTabListEntity.setCode(-1);
				mTabListEntity.setMsg("请求参数 path无效,path = " + dynamicUrl);
				return mTabListEntity;
			}
			Context context = (Context) params[1];
			ApiClient client = new ApiClient(context );
			try {
				// An ApiException from this request is caught below and copied into the entity's
				// code and message.
				String ret = client.getJson(context, dynamicUrl);
				Logger.info("LoadSwitchTabTask", "return json data :" + ret);
				// 数据不为空 , 切换栏目数据
				if (!TextUtils.isEmpty(ret)) {
					Gson gson = new Gson();
					// Malformed JSON makes Gson throw JsonSyntaxException, which this method does
					// not catch.
					NewLiveInteractNavigation data = gson.fromJson(ret, NewLiveInteractNavigation.class);
					mTabListEntity = new TabListEntity<NewLiveInteractNavigation>();
					mTabListEntity.setData(data);
					return mTabListEntity;
				}
                // 数据为空
                else {
                    // An empty reply yields a fresh entity with no data, code or message set.
                    // Which callback it reaches therefore depends on TabListEntity's default code.
                    mTabListEntity = new TabListEntity<Object>();
                    return mTabListEntity;
                }

			} catch (ApiException e) {
				Logger.error("LoadSwitchTabTask", e.toString());
				mTabListEntity.setCode(e.getCode());
				mTabListEntity.setMsg(e.getMessage());
				return mTabListEntity;
			}

		} else {
			mTabListEntity.setCode(-1);
			mTabListEntity.setMsg("请求参数不全");
			return mTabListEntity;
		}
	}


    protected void showTabResult(TabListEntity<?> result) {
        // Example: a parsed reply with code 0 goes to onTabsLoaded. Code -1 from missing params,
        // or an ApiException's code, goes to onTabsLoadFailed.
        if (result != null && (result == null || result.getCode() == 0)) {
			activity.onTabsLoaded((TabListEntity) result);
        } else {
			activity.onTabsLoadFailed(result);
        }
    }

	@Override
	protected TabListEntity<?> doInBackground(Object... params) {
		return loadSwitchTab(params);
	}

	@Override
    protected void onPostExecute(TabListEntity<?> result) {
		showTabResult(result);
	}
}
