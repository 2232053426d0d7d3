/*
 * Applies background results to the search screen on the handler's thread. Message 1 shows the
 * loaded sub-menus, 2 puts the String carried in msg.obj into the search box, and 0 shows loading.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SearchHandler extends Handler {
    final SearchActivity activity;

    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.showSubMenus();
                break;
            case 2:
                String voiceText = (String) msg.obj;
                if (!TextUtils.isEmpty(voiceText)) {
                    // Null or empty text is ignored; otherwise the cursor is moved to the end of
                    // the text.
                    activity.searchEditText.setText(voiceText);
                    activity.searchEditText.setSelection(voiceText.length());
                }
                break;
            case 0:
                activity.showLoading();
                break;
            default:
                break;
        }
    }
}
