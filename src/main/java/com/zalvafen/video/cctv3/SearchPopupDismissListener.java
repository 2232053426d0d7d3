/*
 * Forwards each dismissal of a popup window to SearchActivity.onPopupDismiss.
 */
package com.zalvafen.video.cctv3;

import android.widget.PopupWindow;

class SearchPopupDismissListener implements PopupWindow.OnDismissListener{
    final SearchActivity activity;

    SearchPopupDismissListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.onPopupDismiss();
    }
}
