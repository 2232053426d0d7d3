package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;

import com.zalvafen.video.cctv3.beans.ActionReport;
import com.zalvafen.video.cctv3.beans.AuthProductEntity.AuthProductInfo;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.List;

/**
 * The order screen: offers the products of a permission check (its extras) and, once one is chosen
 * and, where the product asks for it, confirmed a second time, pays for it on the screen that asked.
 */
public class MyOrderActivity extends BaseActivity {

	/** The screen that asked for the order; payment continues on it. */
	public static Context context;

	/** The permission check's bundle, with the programme it was for. */
	Bundle payParams;
	List<AuthProductInfo> productList;
	MessageDialog productDialog;
	MessageDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_activity);
		payParams = getIntent().getExtras();
		productList = payParams.getParcelableArrayList("AuthProductList");
		confirmDialog = new MessageDialog(this);
		productDialog = new MessageDialog(this);
		String[] rows = new String[productList.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = productDialog.productRow(productList.get(i));
		}
		productDialog.showChoice(getString(R.string.order_title, payParams.getString("title", "")), rows,
				rows.length == 1 ? new MyOrderPurchaseListener(this, productList.get(0)) : new MyOrderItemListener(this));
	}

	@Override
	protected void onDestroy() {
		productDialog.dismissDialog();
		confirmDialog.dismissDialog();
		super.onDestroy();
	}

	/** Reports an order that the user goes on to pay; a declined one is not reported. */
	void recordPayChoice(Bundle params, AuthProductInfo product, boolean accepted) {
		if (accepted) {
			AppUtils.onEvent(ActionReport.ActionType.ORDER, this, params.getString("contentId"));
		}
	}
}
