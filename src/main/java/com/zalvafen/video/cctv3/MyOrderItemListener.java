/*
 * Handles the pay or cancel choice of a product-list dialog, where the int argument is the index
 * into productList. Confirming either opens a second confirmation through confirmDialog, answered
 * by MyOrderItemConfirmListener, or pays at once; cancelling records a negative choice and
 * finishes the activity.
 */
package com.zalvafen.video.cctv3;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.zalvafen.video.cctv3.pay.PayEntry;
import com.zalvafen.video.cctv3.view.DialogButtonListener2;

/**
 * Handles the pay / cancel choice for a product picked from the list.
 */
class MyOrderItemListener implements DialogButtonListener2 {

    final MyOrderActivity activity;

    MyOrderItemListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v, Dialog d, int position) {
        // A null entry at this position makes confirm do nothing, leaving the activity open.
        if (activity.productList.get(position) != null) {
            // A second-confirm value of 1 shows the product's name and fee for another
            // confirmation; any other value pays directly.
            if (!TextUtils.isEmpty("" + activity.productList.get(position).getSecondConfirm()) && activity.productList.get(position).getSecondConfirm() == 1) {
                activity.confirmDialog.showConfirm(activity.productList.get(position).getProductName(), activity.productList.get(position).getFee(), new MyOrderItemConfirmListener(this, position));
            } else {
                // The choice is recorded before the activity finishes and PayEntry receives
                // payParams and the product.
                activity.recordPayChoice(activity.payParams, activity.productList.get(position), true);
                activity.finish();
                new PayEntry(MyOrderActivity.context).entry(activity.payParams, activity.productList.get(position));
            }
        }
    }

    @Override
    public void onCancel(View v, Dialog d, int button) {
        // Here the argument named button is used as the product index, the same way onConfirm uses
        // position.
        activity.recordPayChoice(activity.payParams, activity.productList.get(button), false);
        activity.finish();
    }
}
