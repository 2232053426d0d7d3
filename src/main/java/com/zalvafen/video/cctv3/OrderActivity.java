/*
 * Lists the user's orders from orderList. onCreate starts UserSubscriptionLoadTask, which fills
 * that list through onOrdersLoaded. Item taps go to OrderItemClickListener and the close button
 * goes to OrderCloseListener.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.zalvafen.video.cctv3.adapter.OrderAdapter;
import com.zalvafen.video.cctv3.beans.OrderEntity;
import com.zalvafen.video.cctv3.beans.OrderEntity.OrderBean;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The products the user has ordered; tapping one still in force offers to cancel it.
 */
public class OrderActivity extends BaseActivity {
	/**
	 * This field is static, so every onCreate overwrites it with the newest instance.
	 */
	static Context context;
	List<OrderBean> orderList = new ArrayList<OrderBean>();
	OrderAdapter orderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_order_activity);
		context = this;
		orderAdapter = new OrderAdapter(this, orderList);
		ListView orderListView = (ListView) findViewById(R.id.order_list);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
		findViewById(R.id.order_close).setOnClickListener(new OrderCloseListener(this));
		new UserSubscriptionLoadTask(this).execute();
	}

	/** Shows the orders of the map's "order" entity, or the server's message. */
	void onOrdersLoaded(Map<String, Object> result) {
		OrderEntity order = (OrderEntity) result.get("order");
		// A null info list means no orders came back: the entity's msg is shown and the list stays
		// as it is. Orders that do arrive are appended to earlier ones, not put in their place.
		if (order.getInfo() != null) {
			orderList.addAll(order.getInfo());
			orderAdapter.notifyDataSetChanged();
		} else {
			new MessageDialog(this).show(order.getMsg(), Toast.LENGTH_SHORT);
		}
	}
}
