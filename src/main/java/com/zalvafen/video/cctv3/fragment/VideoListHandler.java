/*
 * Handler that, for any message, updates the list fragment with its pending detail and refreshes
 * it; the message code is never read.
 */
package com.zalvafen.video.cctv3.fragment;

import android.os.Handler;
import android.os.Message;

class VideoListHandler extends Handler {
    final VDListFragment fragment;

    VideoListHandler(VDListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.updateList(fragment.pendingDetail);
        fragment.refresh();
    }
}
