/*
 * Loads the user's subscriptions in the background and copies them into UserCenterNewActivity's
 * subscriptions list. fetchSubscription returns a map holding the parsed OrderEntity under
 * "order", with an ApiException turned into an entity carrying its code and message.
 * onSubscriptionLoaded, reached from onPostExecute, unpacks that entity and notifies
 * subscriptionAdapter.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.beans.OrderEntity;
import com.zalvafen.video.cctv3.beans.OrderEntity.OrderBean;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订阅->用户订阅列表
 */
class UserCenterSubscriptionLoadTask extends AsyncTask<Void, Void, Map<String, Object>> {
	
	final UserCenterNewActivity activity;
	
	UserCenterSubscriptionLoadTask(UserCenterNewActivity activity) {
		this.activity = activity;
	}
	
	protected Map<String, Object> fetchSubscription(Void... params) {
		Map<String, Object> records = new HashMap<String, Object>();
		OrderEntity orders = null;
		
		try {
			ApiClient apiClient = new ApiClient(UserCenterNewActivity.context);
			String jsonResult = apiClient.getUserSubscription(UserCenterNewActivity.context);
			Logger.debug(activity.TAG, "getUserSubscription jsonResult = " + jsonResult);
			orders = JsonResponseParser.getInstance().parseOrder(jsonResult);
			
		} catch (ApiException exception) {
			// orders is still null after a thrown request, so a blank entity is made to carry the
			// error code and message.
			if (null == orders) {
				orders = new OrderEntity();
			}
			orders.setCode(exception.getCode());
			orders.setMsg(exception.getMessage());
		}
		records.put("order", orders);
		
		return records;
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Map<String, Object> doInBackground(Void... params) {
		return fetchSubscription(params);
	}
	
	@Override
	protected void onPostExecute(Map<String, Object> results) {
		onSubscriptionLoaded(results);
	}
	
	protected void onSubscriptionLoaded(Map<String, Object> records) {
		super.onPostExecute(records);

		OrderEntity order = (OrderEntity) records.get("order");
		List<OrderBean> orders = order.getInfo();
		
		// Only a non-empty list replaces subscriptions. An empty or missing list keeps the current
		// entries, and the adapter is notified in both cases.
		if (null != orders && orders.size() != 0) {
			if (null == activity.subscriptions) {
				activity.subscriptions = new ArrayList<OrderBean>();
			}
			activity.subscriptions.clear();
			activity.subscriptions.addAll(orders);
		}
		
		// subscriptionAdapter must already exist when the task finishes, since this task does not
		// create it.
		activity.subscriptionAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
};
