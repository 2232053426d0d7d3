/*
 * Reads the account and password fields on each click and starts the work for the button pressed.
 * The code button starts AuthCodeTask, sign-in starts LoginTask with two arguments, and register
 * starts LoginTask with three. The forgotten-password button opens FindPasswordPopup anchored at
 * that button.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Signs in with an account (a phone number or mail address) and password, or registers one with
 * the check code the server sends to it. Offers the ways to find a forgotten password.
 */
public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener {
	EditText accountEdit;
	EditText passwordEdit;
	EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_activity);
		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		codeEdit = (EditText) findViewById(R.id.login_code);
		// One listener instance serves every change of the checkbox; it is final so the anonymous
		// class below can use it.
		final PasswordVisibilityListener visibilityListener = new PasswordVisibilityListener(this);
		((CheckBox) findViewById(R.id.login_password_toggle))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean checked) {
						visibilityListener.onSwitchChanged(checked);
					}
				});
		findViewById(R.id.login_get_code).setOnClickListener(this);
		findViewById(R.id.login_submit).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_forget).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The account is trimmed but the password is sent as typed, so leading or trailing spaces
		// in it count.
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (v.getId() == R.id.login_get_code) {
			// The code is requested for the account as entered, even when empty; the task's second
			// constructor argument is null here.
			new AuthCodeTask(this, null).execute(account);
		} else if (v.getId() == R.id.login_submit) {
			new LoginTask(this).execute(account, password);
		} else if (v.getId() == R.id.login_register) {
			// Registering differs from signing in only by the third argument, the trimmed check
			// code.
			new LoginTask(this).execute(account, password, codeEdit.getText().toString().trim());
		} else if (v.getId() == R.id.login_forget) {
			new FindPasswordPopup(this, v).show();
		}
	}
}
