package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.util.AppUtils;

/**
 * Updates the auth code button; re-enables it and stops the timer when the countdown ends.
 */
class CountdownUpdateRunnable implements Runnable {

    final CountdownTimerTask task;

    CountdownUpdateRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread. An update queued before the countdown ended does nothing.
        if (task.activity.countdownTask != task) {
            return;
        }
        // While countdown is positive, the button stays disabled and shows the remaining seconds
        // in red; then the count goes down.
        if (task.activity.countdown > 0) {
            task.activity.authCodeButton.setEnabled(false);
            task.activity.authCodeButton.setBackgroundResource(R.drawable.btn17_selected);
            task.activity.authCodeButton.setText(AppUtils.colorText(task.activity.countdown + " ", "red", "12"));
            task.activity.authCodeButton.append("秒");
            // 计数方法
            task.activity.countdown--;
        } else {
            // At zero or below, the button is restored. The timer and its task are cancelled and
            // cleared, so no further ticks are scheduled.
            task.activity.authCodeButton.setEnabled(true);
            task.activity.authCodeButton.setText(R.string.register_get_authcode);
            task.activity.authCodeButton.setBackgroundResource(R.drawable.btn_fetch_authcode);
            task.activity.countdownTimer.cancel();
            task.activity.countdownTimer = null;
            task.activity.countdownTask.cancel();
            task.activity.countdownTask = null;
        }
    }
}
