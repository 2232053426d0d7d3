/*
 * Copies the switch into activity.secondSwitch and saves it through AppUtils.saveSecondSwitch on
 * every toggle, so the field and the stored value stay equal.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.SwitchChangeListener;

class SecondSettingSwitchListener implements SwitchChangeListener {
    final SystemSettingActivity activity;
    
    SecondSettingSwitchListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean on) {
        activity.secondSwitch = on;
        AppUtils.saveSecondSwitch(activity, activity.secondSwitch);
    }

}
