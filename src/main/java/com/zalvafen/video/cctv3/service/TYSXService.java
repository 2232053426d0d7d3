package com.zalvafen.video.cctv3.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.zalvafen.mp.client.MsgClient;
import com.zalvafen.mp.protocal.MPProtocalConstants;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.SystemSettingActivity;
import com.zalvafen.video.cctv3.util.AppUtils;

/**
 * The app's background service. Switched on and off by the settings screen's push switch
 * (ACTION_TYSX), it keeps the long connection to the push server, whose pushes its MsgNotifier
 * turns into messages and notifications.
 */
public class TYSXService extends Service {
	static final String TAG = "TYSXService";
	/** Why the last upgrade download failed, or null. */
	public static String downloadResult;

	MsgClient client;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** ACTION_TYSX carries the switch's state as the intent's flags: 0 on, 1 off. */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && SystemSettingActivity.ACTION_TYSX.equals(intent.getAction())) {
			if ((intent.getFlags() & 1) == 0) {
				login();
			} else {
				stopSelf();
			}
		}
		return START_NOT_STICKY;
	}

	/** Connects to the push server that the settings name and logs in as this device and user. */
	void login() {
		if (client == null) {
			SharedPreferences settings = AppUtils.settings(this);
			client = new MsgClient(settings.getString("push_host", getString(R.string.push_host)),
					settings.getInt("push_port", getResources().getInteger(R.integer.push_port)),
					settings.getInt("push_interval", MPProtocalConstants.ACTIVETEST_SLEEP_TIME));
			client.setMn(new PushMsgNotifier(this));
		}
		client.setUid(AppUtils.getUid(this));
		client.setImei(AppUtils.getDeviceId(this));
		client.setType("android");
		client.setAppid(getString(R.string.push_app_id));
		client.setAuth(AppUtils.getToken(this));
		client.login();
	}

	@Override
	public void onDestroy() {
		if (client != null) {
			client.logout();
			client = null;
		}
		super.onDestroy();
	}
}
