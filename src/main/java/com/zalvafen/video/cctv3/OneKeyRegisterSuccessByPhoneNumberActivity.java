package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvafen.video.cctv3.util.ActivityStack;

import java.util.Timer;
import java.util.TimerTask;

/**
 * After a one-key registration: binds a phone number to the new account and sets its password
 * with the check code the server sends by SMS.
 */
public class OneKeyRegisterSuccessByPhoneNumberActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	View clearButton;
	EditText phoneNumberEdit;
	EditText authCodeEdit;
	EditText passwordEdit;
	Button authCodeButton;
	/** Seconds until a new code may be asked for. */
	int countdown;
	Timer countdownTimer;
	TimerTask countdownTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_onekey_phone_activity);
		context = this;
		// The registration is done: this screen takes the place of the one-key screen.
		ActivityStack.getInstance().finishActivity(AKeyRegisterActivity.class);
		((TextView) findViewById(R.id.onekey_nickname)).setText(getString(R.string.user_center_nickname)
				+ getIntent().getStringExtra("nickName"));
		clearButton = findViewById(R.id.onekey_phone_clear);
		phoneNumberEdit = (EditText) findViewById(R.id.onekey_phone);
		authCodeEdit = (EditText) findViewById(R.id.onekey_code);
		passwordEdit = (EditText) findViewById(R.id.onekey_password);
		authCodeButton = (Button) findViewById(R.id.onekey_get_code);
		phoneNumberEdit.addTextChangedListener(new PhoneTextWatcher(this));
		phoneNumberEdit.setText(getIntent().getStringExtra("mobile"));
		clearButton.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
		findViewById(R.id.onekey_submit).setOnClickListener(this);
		new PhoneRecommendAreaLoadTask(this).execute();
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
		String phone = phoneNumberEdit.getText().toString().trim();
		if (v == clearButton) {
			phoneNumberEdit.setText("");
		} else if (v == authCodeButton) {
			// The countdown starts once the code is sent.
			new AuthCodeTask(this, new Runnable() {
				@Override
				public void run() {
					countdown = 60;
					countdownTimer = new Timer(true);
					countdownTask = new CountdownTimerTask(OneKeyRegisterSuccessByPhoneNumberActivity.this);
					countdownTimer.schedule(countdownTask, 0, 1000);
				}
			}).execute(phone);
		} else {
			Bundle reset = new Bundle();
			reset.putString("uname", phone);
			reset.putString("upass", passwordEdit.getText().toString());
			reset.putString("code", authCodeEdit.getText().toString().trim());
			new ResetPasswordTask(this).execute(reset);
		}
	}

	/** The phone number and password are set: the screen closes. */
	void onPasswordReset() {
		finish();
	}
}
