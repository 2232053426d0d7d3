/*
 * Handles the second confirmation opened by MyOrderPurchaseListener. The left button finishes the
 * activity, records a positive pay choice for the parent's product and enters payment through
 * PayEntry with payParams; the right button only finishes, and neutral and close do nothing.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.pay.PayEntry;
import com.zalvafen.video.cctv3.view.DialogButtonListener;

/**
 * Second confirmation before paying for a single product.
 */
class PurchaseConfirmListener implements DialogButtonListener {

    final MyOrderPurchaseListener parent;

    PurchaseConfirmListener(MyOrderPurchaseListener parent) {
        this.parent = parent;
    }

    @Override
    public void btnNeutralClickListener(View v) {
    }

    @Override
    public void btnLeftClickListener(View v) {
        // finish only schedules closing, so the calls that follow still read the activity's
        // fields.
        parent.activity.finish();
        parent.activity.recordPayChoice(parent.activity.payParams, parent.productInfo, true);
        new PayEntry(MyOrderActivity.context).entry(parent.activity.payParams, parent.productInfo);
    }

    @Override
    public void btnRightClickListener(View v) {
        parent.activity.finish();
    }

    @Override
    public void btnCloseClickListener(View v) {
    }
}
