/*
 * Reports the push id of the NotificationActivity's message to the server through ApiClient and
 * logs the returned JSON. An ApiException is logged as an error and swallowed, so a failed report
 * has no effect on whoever runs this.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * Reports the push id of the shown notification.
 */
class PushReportRunnable implements Runnable {

    final NotificationActivity activity;

    PushReportRunnable(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Logger.d(activity.tag, "msg.getPushID()=" + activity.msg.getPushId());
            String json = new ApiClient(activity.context).reportPush(activity.context, activity.msg.getPushId());
            Logger.d(activity.tag, "pushReport--json=" + json);

        } catch (ApiException e) {
            Logger.e(activity.tag, "pushReport erroe=" + e.getMessage());
        }
    }
}
