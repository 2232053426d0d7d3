package com.zalvafen.stub;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the Robolectric host: Robolectric's package manager cannot answer the SDK-sandbox
 * question that Android asks when a screen starts another inside itself (the main screen's tabs),
 * so this answers it as a phone without SDK-sandbox screens would.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class HostSandboxShadow {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
