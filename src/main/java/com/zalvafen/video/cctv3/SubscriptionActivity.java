/*
 * Shows the channels the user subscribes to and the recommended ones, each counted in its title.
 * onCreate wires both lists to SubscriptionRowAdapter over subscribedList and unsubscribedList and
 * starts SubscriptionLoadTask; onSubscriptionsLoaded fills those lists from the task's Bundle,
 * notifies the adapters, resizes the lists through AppUtils and updates the counts. A tap reaches
 * onSubscriptionClick, which opens one confirmation dialog whose OK listener depends on the type.
 * The one MessageDialog serves every message and is dismissed in onDestroy.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvafen.video.cctv3.adapter.RowAdapter;
import com.zalvafen.video.cctv3.beans.SubscriptionEntity;
import com.zalvafen.video.cctv3.beans.SubscriptionEntity.SubscriptionBean;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.DialogButtonListener;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels the user subscribes to, and the recommended ones. Tapping a channel offers to
 * subscribe to it or to cancel it.
 */
public class SubscriptionActivity extends BaseActivity {
	static final String TAG = "SubscriptionActivity";
	Context context;
	List<SubscriptionBean> subscribedList = new ArrayList<SubscriptionBean>();
	/** The recommended channels not subscribed to. */
	List<SubscriptionBean> unsubscribedList = new ArrayList<SubscriptionBean>();
	BaseAdapter subscribedAdapter;
	BaseAdapter unsubscribedAdapter;
	ListView subscribedListView;
	ListView recommendListView;
	/**
	 * Shared by the load message and the confirmations, so there is one dialog to dismiss when the
	 * screen closes.
	 */
	MessageDialog dialog;

	@Override
	protected void initTag() {
		tag = TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_subscription_activity);
		context = this;
		dialog = new MessageDialog(this);
		subscribedListView = (ListView) findViewById(R.id.subscribed_list);
		recommendListView = (ListView) findViewById(R.id.recommend_list);
		subscribedAdapter = new SubscriptionRowAdapter(subscribedList);
		unsubscribedAdapter = new SubscriptionRowAdapter(unsubscribedList);
		subscribedListView.setAdapter(subscribedAdapter);
		recommendListView.setAdapter(unsubscribedAdapter);
		subscribedListView.setOnItemClickListener(new SubscriptionItemClickListener(this));
		recommendListView.setOnItemClickListener(new SubscriptionRecommendClickListener(this));
		findViewById(R.id.subscription_close).setOnClickListener(new SubscriptionCloseClickListener(this));
		// The task takes no parameters.
		new SubscriptionLoadTask(this).execute(new Void[0]);
	}

	@Override
	protected void onDestroy() {
		dialog.dismissDialog();
		super.onDestroy();
	}

	/** Shows the two lists of the bundle's "subscribed" and "recommend" entities. */
	void onSubscriptionsLoaded(Bundle bundle) {
		// Both entities must be in the bundle; a missing one is null, and getInfo on it throws.
		SubscriptionEntity subscribed = bundle.getParcelable("subscribed");
		SubscriptionEntity recommend = bundle.getParcelable("recommend");
		if (subscribed.getInfo() != null) {
			// The rows are appended to whatever the lists already hold.
			subscribedList.addAll(subscribed.getInfo());
		}
		if (recommend.getInfo() != null) {
			unsubscribedList.addAll(recommend.getInfo());
		}
		// Only the subscribed entity's code is checked: a nonzero code shows its message briefly,
		// and whatever rows arrived are still shown.
		if (subscribed.getCode() != 0) {
			dialog.show(subscribed.getMsg(), Toast.LENGTH_SHORT);
		}
		subscribedAdapter.notifyDataSetChanged();
		unsubscribedAdapter.notifyDataSetChanged();
		AppUtils.refreshListHeight(subscribedListView);
		AppUtils.refreshListHeight(recommendListView);
		refreshPage();
	}

	/** Shows how many channels each list holds. */
	void refreshPage() {
		((TextView) findViewById(R.id.subscribed_title)).setText(
				getString(R.string.subscribed_channels) + "(" + subscribedList.size() + ")");
		((TextView) findViewById(R.id.recommend_title)).setText(
				getString(R.string.recommend_channels) + "(" + unsubscribedList.size() + ")");
	}

	/** Offers to cancel a subscribed channel (type 0) or to subscribe to another. */
	void onSubscriptionClick(int type, SubscriptionBean bean) {
		// Type 0 pairs the dialog with UnsubscribeLeftButtonListener for this bean; any other type
		// pairs it with SubscribeLeftButtonListener.
		DialogButtonListener listener = type == 0 ? new UnsubscribeLeftButtonListener(this, bean)
				: new SubscribeLeftButtonListener(this, bean);
		dialog.showDialog(getString(R.string.warning),
				getString(type == 0 ? R.string.unsubscribe_confirm : R.string.subscribe_confirm, bean.getProductName()),
				getString(R.string.ok), getString(R.string.cancel), listener, true);
	}

	/** A channel's row: its name and what a tap offers. */
	private class SubscriptionRowAdapter extends RowAdapter<SubscriptionBean> {
		/**
		 * The outer activity is the context for the rows.
		 */
		SubscriptionRowAdapter(List<SubscriptionBean> items) {
			super(SubscriptionActivity.this, items);
		}

		@Override
		protected void bind(SubscriptionBean item, TextView title, TextView state) {
			title.setText(item.getProductName());
			// A bean of type 0 is labelled with R.string.unsubscribe, any other with
			// R.string.subscribe, the same split that onSubscriptionClick uses.
			state.setText(item.getType() == 0 ? R.string.unsubscribe : R.string.subscribe);
		}
	}
}
