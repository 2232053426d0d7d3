/*
 * Passes data from messages to DebugInfoActivity on the handler's thread. Code 1 carries a Vector
 * for showLogs, code 2 a DebugReportInfo for showReportInfo; other codes are ignored.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;

import com.zalvafen.video.cctv3.debug.DebugReportInfo;

import java.util.Vector;

class DebugInfoHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
			case 1:
				activity.showLogs((Vector) msg.obj);
				break;
			case 2:
				activity.showReportInfo((DebugReportInfo) msg.obj);
				break;
		}
	}

	DebugInfoHandler(DebugInfoActivity activity) {
		super();
		this.activity = activity;
	}

	final DebugInfoActivity activity;

}
