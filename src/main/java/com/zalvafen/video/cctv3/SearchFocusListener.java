/*
 * Hides the soft keyboard for a view once it loses focus. Gaining focus does nothing, so showing
 * the keyboard is left to the system.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.util.AppUtils;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchActivity activity;

    SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.hideSoftKeyboard(v);
        }
    }
}
