/*
 * Runs one cancellation in three steps: a loading dialog is shown on the UI thread, doInBackground
 * picks the order at the given position and asks the server to cancel its product, then
 * onPostExecute closes the dialog, updates the row on success and shows the result. Server errors
 * and failed calls both arrive as the same code and msg map, never as an exception.
 */
package com.zalvafen.video.cctv3.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.OrderEntity.OrderBean;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Cancels the ordered product at a position of an OrderAdapter and marks its row cancelled.
 */
public class UnsubscribeTask extends AsyncTask<Integer, Void, Map<String, String>> {
	final OrderAdapter adapter;
	LoadingDialog loadingDialog;
	OrderBean order;

	public UnsubscribeTask(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected void onPreExecute() {
		loadingDialog = LoadingDialog.create(adapter.context, "",
				adapter.context.getString(R.string.unsubscription_loading), false);
		loadingDialog.show();
	}

	@Override
	protected Map<String, String> doInBackground(Integer... positions) {
		// order is read here and used again in onPostExecute; positions[0] must be a valid index
		// into the adapter's items, or get throws.
		order = adapter.items.get(positions[0]);
		try {
			return JsonResponseParser.getInstance().parseCodeMessage(
					new ApiClient(adapter.context).requestUnsubscribe(adapter.context, order.getProductId()));
		} catch (ApiException e) {
			// An ApiException is turned into the same code and msg map a parsed reply gives, so
			// onPostExecute treats both alike.
			Map<String, String> map = new HashMap<String, String>();
			map.put("code", String.valueOf(e.getCode()));
			map.put("msg", e.getMessage());
			return map;
		}
	}

	/** On success the order shows as cancelled; either way a toast tells the result. */
	@Override
	protected void onPostExecute(Map<String, String> result) {
		loadingDialog.dismiss();
		String msg;
		// Only code "0" counts as success; any other code, or none, goes to the failure branch.
		if ("0".equals(result.get("code"))) {
			order.setUnsubscribed(1);
			adapter.notifyDataSetChanged();
			msg = adapter.context.getString(R.string.order_cancel_success, order.getProductName());
		} else {
			msg = result.get("code") + " : " + result.get("msg");
		}
		new MessageDialog(adapter.context).show(msg, Toast.LENGTH_SHORT);
	}
}
