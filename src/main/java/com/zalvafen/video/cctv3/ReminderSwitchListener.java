/*
 * Turns the reminder switch into a stored reminder time: switching on saves the current time plus
 * one week, and switching off marks reminders disabled and saves 0.
 */
package com.zalvafen.video.cctv3;

import android.text.format.DateUtils;

import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.SwitchChangeListener;

class ReminderSwitchListener implements SwitchChangeListener {
    final SystemSettingActivity activity;
    
    ReminderSwitchListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean on) {
        // The field holds the inverse of the switch and must be set first, because the saved time
        // is chosen from it.
        activity.reminderDisabled = !on;
        Logger.info(activity.TAG, "" + activity.reminderDisabled);
        // 604800000 ms is seven days
        AppUtils.saveReminderTime(activity, activity.reminderDisabled ? 0 : System.currentTimeMillis()
                + DateUtils.WEEK_IN_MILLIS);

    }

}
