/*
 * Copies a view's focus onto its parent's selected state: selected while focused, unselected
 * afterwards. The parent must be a View, or the cast fails.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class ResetPasswordFocusListener implements View.OnFocusChangeListener {
    final ResetPasswordActivity activity;

    ResetPasswordFocusListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            ((View) v.getParent()).setSelected(true);
        else
            ((View) v.getParent()).setSelected(false);
    }
}
