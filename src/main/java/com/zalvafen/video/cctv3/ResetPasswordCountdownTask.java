package com.zalvafen.video.cctv3;

import java.util.TimerTask;

class ResetPasswordCountdownTask extends TimerTask{
    final ResetPasswordActivity activity;

    ResetPasswordCountdownTask(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the timer thread; the button update, which also counts down, is posted to the
        // UI thread.
        activity.runOnUiThread(new ResetPasswordCountdownUpdater(this));
    }
}
