/*
 * Switches the login password field between hidden and visible input as the switch changes.
 */
package com.zalvafen.video.cctv3;

import android.text.InputType;

import com.zalvafen.video.cctv3.view.SwitchChangeListener;

class PasswordVisibilityListener implements SwitchChangeListener{
	final LoginAndRegisterActivity activity;
	PasswordVisibilityListener(LoginAndRegisterActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSwitchChanged(boolean checked) {
		// Checked hides the text and unchecked shows it, so the switch works as a hide toggle.
		if (checked) {
			activity.passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			activity.passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
	}
}
