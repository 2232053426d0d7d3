package com.zalvafen.video.cctv3;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.zalvafen.video.cctv3.beans.ActionReport;
import com.zalvafen.video.cctv3.service.TYSXService;
import com.zalvafen.video.cctv3.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app: starts the push service when it is on, and keeps the usage reports not yet sent and
 * sends them to the server.
 */
public class BaseApplication extends Application {
	public static final String TAG = "BaseApplication";
	private static BaseApplication instance;

	/** The code of the last report reply; 0 means the reports were accepted. */
	int reportCode;
	private final List<ActionReport> actionReports = Collections.synchronizedList(new ArrayList<ActionReport>());

	public static BaseApplication getInstance() {
		return instance;
	}

	public static BaseApplication getApp() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The push service runs while its setting is on, from the app's start.
		if (AppUtils.getTysxSwitch(this)) {
			startService(new Intent(this, TYSXService.class).setAction(SystemSettingActivity.ACTION_TYSX));
		}
	}

	public List<ActionReport> getActionReports() {
		return actionReports;
	}

	public List<ActionReport> getReportList() {
		return actionReports;
	}

	/**
	 * Sends the pending reports on a new thread; handler, if any, hears message 1 when it is done.
	 */
	public void sendActionReports(Handler handler) {
		if (actionReports.isEmpty()) {
			return;
		}
		String json = ActionReport.listToJson(new ArrayList<ActionReport>(actionReports));
		try {
			String actionUrl = "/api/reportAction?actions=" + URLEncoder.encode(json, "UTF-8");
			new Thread(new ActionReportTask(this, actionUrl, handler)).start();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
