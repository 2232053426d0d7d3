/*
 * Sends the stored action report URL through ApiClient and parses the reply's integer "code" into
 * the application's shared reportCode. Then, in every case, it signals the handler with message 1
 * and empties the application's pending action reports only when that code is 0.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报用户行为，成功后清空待上报记录
 */
class ActionReportTask implements Runnable {
	final String actionUrl;
	private final BaseApplication application;
	private final Handler handler;

	ActionReportTask(BaseApplication application, String actionUrl, Handler handler) {
		this.application = application;
		this.actionUrl = actionUrl;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Resetting to -1 first means any exception below leaves the code non-zero. A stale 0 from
		// an earlier run therefore cannot clear reports that were never sent.
		application.reportCode = -1;
		try {
			String jsonOfReportVideoPlayed = new ApiClient(application.getBaseContext()).reportAction(application.getBaseContext(), actionUrl);
			JSONObject obj = new JSONObject(jsonOfReportVideoPlayed);
			application.reportCode = obj.getInt("code");
			Logger.debug(BaseApplication.TAG, "actionReport--result=" + jsonOfReportVideoPlayed);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error(BaseApplication.TAG, "---actionReport error=" + e.getMessage());
		} catch (ApiException e) {
			Logger.error(BaseApplication.TAG, "actionReport error=" + e.getMessage());
		} finally {
			// The handler gets message 1 before the list is cleared, whatever the outcome. A null
			// handler skips the signal but not the clearing check.
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
			// A failed send leaves reportCode at -1, so the list is kept for the next send.
			if (application.reportCode == 0) {
				application.getActionReports().clear();
			}
		}
	}
}
