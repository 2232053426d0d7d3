/*
 * Applies the TYSX switch. It records the state on the activity, starts TYSXService with
 * ACTION_TYSX on every change, and saves the state through AppUtils.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;

import com.zalvafen.video.cctv3.service.TYSXService;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.SwitchChangeListener;

class TysxServiceSwitchListener implements SwitchChangeListener {
    final SystemSettingActivity activity;
    
    TysxServiceSwitchListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean on) {
        activity.tysxSwitch = on;
        Intent serviceIntent = new Intent(activity, TYSXService.class);
        serviceIntent.setAction(SystemSettingActivity.ACTION_TYSX);
        // The switch state reaches the service through the intent flags: 0 for on and 1 for off.
        serviceIntent.setFlags(on ? 0 : 1);
        activity.startService(serviceIntent);
        AppUtils.saveTysxSwitch(activity, on);
    }

}
