/*
 * Handles the second-confirmation dialog that MyOrderItemListener opens for one list position. The
 * left button records a positive pay choice for the product at that position, finishes the
 * activity and hands payParams and the product to PayEntry; the right button only finishes, and
 * neutral and close do nothing.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.pay.PayEntry;
import com.zalvafen.video.cctv3.view.DialogButtonListener;

/**
 * Second confirmation before paying for a product picked from the list.
 */
class MyOrderItemConfirmListener implements DialogButtonListener {

    final MyOrderItemListener parent;
    final int position;

    MyOrderItemConfirmListener(MyOrderItemListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void btnNeutralClickListener(View v) {
    }

    @Override
    public void btnLeftClickListener(View v) {
        // The product is looked up by position again at click time, so it reflects productList as
        // it is then.
        parent.activity.recordPayChoice(parent.activity.payParams, parent.activity.productList.get(position), true);
        parent.activity.finish();
        new PayEntry(MyOrderActivity.context).entry(parent.activity.payParams, parent.activity.productList.get(position));

    }

    @Override
    public void btnRightClickListener(View v) {
        parent.activity.finish();
    }

    @Override
    public void btnCloseClickListener(View v) {
    }
}
