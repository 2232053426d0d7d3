package com.zalvafen.video.cctv3;

import java.util.TimerTask;

/**
 * Ticks the auth code countdown once per run.
 */
class CountdownTimerTask extends TimerTask {

    final OneKeyRegisterSuccessByPhoneNumberActivity activity;

    CountdownTimerTask(OneKeyRegisterSuccessByPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The decrement runs on the timer thread and may happen before the posted update reads
        // countdown.
        activity.runOnUiThread(new CountdownUpdateRunnable(this));
        // 计数方法
        activity.countdown--;

    }
}
