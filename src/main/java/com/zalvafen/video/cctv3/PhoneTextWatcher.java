/*
 * Keeps the clear button visible only while the phone number field has text, by checking the text
 * length in all three TextWatcher callbacks and logging each length.
 */
package com.zalvafen.video.cctv3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalvafen.video.cctv3.util.Logger;

/**
 * Shows the clear button only while the phone number field has text.
 */
class PhoneTextWatcher implements TextWatcher {

    final OneKeyRegisterSuccessByPhoneNumberActivity activity;

    PhoneTextWatcher(OneKeyRegisterSuccessByPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.d(activity.tag, "afterTextChanged" + s.length());
        // Runs last of the three callbacks, so its untrimmed length decides the button's final
        // state after each edit.
        if (s.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Sees the text before the change: deleting the only character first shows the button
        // here, and the later callbacks then hide it.
        Logger.d(activity.tag, "beforeTextChanged" + s.length());
        if (s.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself and trims it, so a field holding only spaces hides the button
        // here; afterTextChanged, called next, uses the untrimmed length and shows it again.
        String sNumber = activity.phoneNumberEdit.getText().toString().trim();
        Logger.d(activity.tag, "onTextChanged" + sNumber.length());
        if (sNumber.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
