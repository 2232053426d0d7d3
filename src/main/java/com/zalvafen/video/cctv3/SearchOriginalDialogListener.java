/*
 * Clears the search history when the confirmation dialog's left button is pressed. The right,
 * neutral and close buttons do nothing and leave the history as it was.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.view.DialogButtonListener;

class SearchOriginalDialogListener implements DialogButtonListener {
    final SearchOriginalFragment fragment;

    SearchOriginalDialogListener(SearchOriginalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void btnLeftClickListener(View btn) {
        fragment.clearHistory();
    }

    @Override
    public void btnRightClickListener(View btn) {

    }

    @Override
    public void btnNeutralClickListener(View btn) {

    }

    @Override
    public void btnCloseClickListener(View btn) {

    }

}
