package com.zalvafen.video.cctv3;

/**
 * Finds a forgotten password by mail: the reset screen with a check code sent by mail.
 */
public class FindPasswordByEmailActivity extends ResetPasswordActivity {

	public FindPasswordByEmailActivity() {
		emailReset = true;
	}
}
