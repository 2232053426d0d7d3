package com.zalvafen.video.cctv3;

/**
 * Finds a forgotten password by phone number: the reset screen with an SMS check code.
 */
public class FindPasswordByPhoneNumberActivity extends ResetPasswordActivity {
}
