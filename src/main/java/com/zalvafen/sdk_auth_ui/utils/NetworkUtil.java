package com.zalvafen.sdk_auth_ui.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;

/**
 * The device's carrier.
 */
public class NetworkUtil {
	/** The operator codes (MCC and MNC) of the carrier that bills by SMS. */
	private static final String[] TELECOM = { "46003", "46005", "46011" };

	/** Whether the SIM is of the carrier that bills by SMS. */
	public static boolean isTelecomUser(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && Arrays.asList(TELECOM).contains(tm.getSimOperator());
	}
}
