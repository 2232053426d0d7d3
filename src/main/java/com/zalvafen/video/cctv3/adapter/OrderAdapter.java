/*
 * Fills each RowAdapter row with an order's product name as its title and its cancellation flag as
 * its state.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.OrderEntity.OrderBean;

import java.util.List;

/**
 * The user's ordered products, each with whether it has been cancelled.
 */
public class OrderAdapter extends RowAdapter<OrderBean> {

	public OrderAdapter(Context context, List<OrderBean> items) {
		super(context, items);
	}

	@Override
	protected void bind(OrderBean item, TextView title, TextView state) {
		title.setText(item.getProductName());
		// A flag of 0 shows active and any other value cancelled; UnsubscribeTask sets it to 1
		// after a successful cancel.
		state.setText(item.getUnsubscribed() == 0 ? R.string.order_active : R.string.order_cancelled);
	}
}
