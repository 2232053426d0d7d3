/*
 * Runs on the handler's thread. A message with what 101 passes msg.obj, which must be a Bundle, to
 * activity.showData; any other what value is ignored.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class TopVideoHandler extends Handler {
    final TopVideoActivity activity;
    
    TopVideoHandler(TopVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                activity.showData((Bundle) msg.obj);
                break;

            default:
                break;
        }
    }
}
