/*
 * Handles the pay or cancel choice of a dialog about one product fixed at construction. On
 * confirm, a product whose second-confirm value is 1 gets a confirmDialog with its name and fee,
 * answered by PurchaseConfirmListener; otherwise the pay choice is recorded, the activity finishes
 * and PayEntry starts payment with payParams. Cancel records a negative choice and finishes.
 */
package com.zalvafen.video.cctv3;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.zalvafen.video.cctv3.beans.AuthProductEntity.AuthProductInfo;
import com.zalvafen.video.cctv3.pay.PayEntry;
import com.zalvafen.video.cctv3.view.DialogButtonListener2;

/**
 * Handles the pay / cancel choice for a single product.
 */
class MyOrderPurchaseListener implements DialogButtonListener2 {

    final MyOrderActivity activity;
    final AuthProductInfo productInfo;

    MyOrderPurchaseListener(MyOrderActivity activity,
                            AuthProductInfo productInfo) {
        this.activity = activity;
        this.productInfo = productInfo;
    }

    @Override
    public void onConfirm(View v, Dialog d, int button) {
        if (!TextUtils.isEmpty("" + productInfo.getSecondConfirm()) && productInfo.getSecondConfirm() == 1) {
            activity.confirmDialog.showConfirm(productInfo.getProductName(), productInfo.getFee(), new PurchaseConfirmListener(this));
        } else {
            activity.recordPayChoice(activity.payParams, productInfo, true);
            activity.finish();
            new PayEntry(MyOrderActivity.context).entry(activity.payParams, productInfo);
        }
    }

    @Override
    public void onCancel(View v, Dialog d, int button) {
        activity.recordPayChoice(activity.payParams, productInfo, false);
        activity.finish();
    }
}
