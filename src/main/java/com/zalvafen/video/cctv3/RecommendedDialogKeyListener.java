/*
 * On the back key, dismisses the activity's loading dialog if it is showing. Returning false
 * leaves the key unconsumed, so the dialog's default back handling still runs.
 */
package com.zalvafen.video.cctv3;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RecommendedDialogKeyListener implements DialogInterface.OnKeyListener{
    final RecommendedActivity activity;

    RecommendedDialogKeyListener(RecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
        }
        return false;
    }
}
