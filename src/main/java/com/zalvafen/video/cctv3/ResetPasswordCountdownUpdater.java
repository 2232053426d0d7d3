package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.util.AppUtils;

class ResetPasswordCountdownUpdater implements Runnable {
    final ResetPasswordCountdownTask task;

    ResetPasswordCountdownUpdater(ResetPasswordCountdownTask task) {
        this.task = task;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run() {
            // An update queued before the countdown ended does nothing.
            if (task.activity.countdownTask != task) {
                return;
            }
            // While seconds remain, the button stays disabled and shows the count in red followed
            // by 秒, and the count goes down. At zero or below it is restored, and both timer and
            // task are cancelled and cleared.
            if (task.activity.countdownSeconds > 0) {
                task.activity.getCodeButton.setEnabled(false);
                task.activity.getCodeButton.setBackgroundResource(R.drawable.btn_blue_down);
                task.activity.getCodeButton.setText(AppUtils.colorText(task.activity.countdownSeconds + " ", "red", "12"));
                task.activity.getCodeButton.append("秒");
                task.activity.countdownSeconds--;
            } else {
                task.activity.getCodeButton.setEnabled(true);
                task.activity.getCodeButton.setText(R.string.register_get_authcode);
                task.activity.getCodeButton.setBackgroundResource(R.drawable.btn_blue_bg);
                task.activity.countdownTimer.cancel();
                task.activity.countdownTimer = null;
                task.activity.countdownTask.cancel();
                task.activity.countdownTask = null;
            }
    }
}
