/*
 * Resets a password in two steps. The get-code button runs AuthCodeTask with the trimmed account
 * name. Only when that task calls back does a countdown start from 60, ticking once a second. Any
 * other click submits the name, password and code to FindPasswordTask, and onDestroy cancels the
 * countdown timer.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sets a new password for an account with the check code the server sends to its phone number,
 * or to its mail address when emailReset is set.
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	boolean emailReset;
	/** Seconds until a new code may be asked for. */
	int countdownSeconds;
	EditText unameEdit;
	EditText codeEdit;
	EditText passwordEdit;
	Button getCodeButton;
	Timer countdownTimer;
	TimerTask countdownTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reset_password_activity);
		context = this;
		unameEdit = (EditText) findViewById(R.id.reset_uname);
		codeEdit = (EditText) findViewById(R.id.reset_code);
		passwordEdit = (EditText) findViewById(R.id.reset_password);
		getCodeButton = (Button) findViewById(R.id.reset_get_code);
		unameEdit.setHint(emailReset ? R.string.email_hint : R.string.phone_hint);
		ResetPasswordFocusListener focusListener = new ResetPasswordFocusListener(this);
		unameEdit.setOnFocusChangeListener(focusListener);
		codeEdit.setOnFocusChangeListener(focusListener);
		passwordEdit.setOnFocusChangeListener(focusListener);
		getCodeButton.setOnClickListener(this);
		findViewById(R.id.reset_submit).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == getCodeButton) {
			// The countdown starts once the code is sent.
			new AuthCodeTask(this, new Runnable() {
				@Override
				public void run() {
					countdownSeconds = 60;
					// Timer(true) runs on a daemon thread. The schedule has no initial delay, so
					// the first tick comes at once and then one comes every 1000 ms.
					countdownTimer = new Timer(true);
					countdownTask = new ResetPasswordCountdownTask(ResetPasswordActivity.this);
					countdownTimer.schedule(countdownTask, 0, 1000);
				}
			}).execute(unameEdit.getText().toString().trim());
		} else {
			Bundle reset = new Bundle();
			reset.putString("uname", unameEdit.getText().toString().trim());
			// The password is sent as typed, so any leading or trailing spaces stay part of it;
			// the name and code are trimmed.
			reset.putString("upass", passwordEdit.getText().toString());
			reset.putString("code", codeEdit.getText().toString().trim());
			new FindPasswordTask(this).execute(reset);
		}
	}
}
