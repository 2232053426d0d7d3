/*
 * Posts handler message 0 when run, which starts a full reload unless one is already running.
 */
package com.zalvafen.video.cctv3;

class RecommendedRefreshRunnable implements Runnable{
    final RecommendedActivity activity;

    RecommendedRefreshRunnable(RecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }

}
