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
        // The update, which also counts down, runs on the UI thread, so it reads each count once.
        activity.runOnUiThread(new CountdownUpdateRunnable(this));

    }
}
