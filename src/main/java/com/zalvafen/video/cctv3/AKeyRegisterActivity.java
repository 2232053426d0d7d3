package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.ClientLoginEntity;
import com.zalvafen.video.cctv3.view.LoadingDialog;

/**
 * One-key registration: makes an account for this device, retrying a few times, then opens the
 * screen that binds a phone number and sets a password.
 */
public class AKeyRegisterActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = "AKeyRegisterActivity";
	static Context context;
	static Handler handler;
	static Button registerButton;
	static LoadingDialog progressDialog;

	ApiClient apiClient;
	/** Written by the screen and the registering thread. */
	volatile boolean isRegistering;
	volatile int retryCount;
	long retryInterval = 2000;
	ClientLoginEntity loginEntity;

	@Override
	protected void initTag() {
		tag = TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_akey_register_activity);
		context = this;
		apiClient = new ApiClient(this);
		handler = new AKeyRegisterHandler();
		registerButton = (Button) findViewById(R.id.akey_register);
		registerButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		isRegistering = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/** Starts the registration: three tries, two seconds apart. */
	@Override
	public void onClick(View v) {
		isRegistering = true;
		retryCount = 3;
		registerButton.setEnabled(false);
		progressDialog = LoadingDialog.show(this, "", getString(R.string.akey_registering), false);
		new AKeyRegisterThread(this).start();
	}
}
