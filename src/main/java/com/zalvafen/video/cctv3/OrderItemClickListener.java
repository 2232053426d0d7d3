/*
 * On a click in the order list, offers to unsubscribe the order at that position through an alert
 * whose message quotes the product name and whose confirm button goes to
 * UnsubscribeConfirmListener. An order whose unsubscribed value is not 0 gets no dialog.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * Asks whether to unsubscribe when a subscribed order is clicked.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderActivity activity;

    OrderItemClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes orderList directly, so the list must match the rows shown.
        if (activity.orderList.get(position).getUnsubscribed() == 0) {
            new MessageDialog(OrderActivity.context).showAlert("\u4fe1\u606f\u63d0\u793a", "\u60a8\u8981\u9000\u8ba2\"" + activity.orderList.get(position).getProductName() + "\"\u4ea7\u54c1\u5417\uff1f", "\u786e\u5b9a",
                    new UnsubscribeConfirmListener(this, position));
        }
    }
}
