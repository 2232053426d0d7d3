/*
 * Handles the unsubscribe alert raised by OrderItemClickListener: the left button starts an
 * UnsubscribeTask on the OrderActivity's orderAdapter with the chosen list position, and the other
 * three buttons do nothing.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.adapter.UnsubscribeTask;
import com.zalvafen.video.cctv3.view.DialogButtonListener;

import java.util.Objects;

/**
 * Starts the unsubscribe task for the chosen order.
 */
class UnsubscribeConfirmListener implements DialogButtonListener {

    final OrderItemClickListener parent;
    final int position;

    UnsubscribeConfirmListener(OrderItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void btnNeutralClickListener(View v) {
    }

    @Override
    public void btnLeftClickListener(View v) {
        // requireNonNull throws NullPointerException at click time if orderAdapter is still null,
        // before any task is created.
        new UnsubscribeTask(Objects.requireNonNull(parent.activity.orderAdapter)).execute(position);
    }

    @Override
    public void btnRightClickListener(View v) {
    }

    @Override
    public void btnCloseClickListener(View v) {
    }
}
