/*
 * Handles VideoDetailActivity's messages. what 1 and 2 report the detail load sent by
 * VideoDetailFetchThread, and 5 and 6 report posting a comment. Cases 1, 2 and 6 dismiss and clear
 * progressDialog.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.MessageDialog;

/**
 * 详情消息处理
 */
class VideoDetailHandler extends Handler {
	
	final VideoDetailActivity activity;
	
	VideoDetailHandler(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Logger.debug(activity.TAG, "handler: " + msg.what);
		switch (msg.what) {
			case 1:
				Logger.info(activity.TAG, "get deail success");
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
					activity.progressDialog = null;
				}
				// When the activity is not visible, the refresh is deferred by setting
				// pendingUpdate instead.
				if (activity.isVisible) {
					activity.pendingUpdate = false;
					Logger.debug("memory", "total:" + Runtime.getRuntime().totalMemory() + "freeMomory:" + Runtime.getRuntime().freeMemory());
					activity.refreshDetail();
				} else {
					activity.pendingUpdate = true;
				}
				break;
				
			case 2:
				Logger.info(activity.TAG, "get detail failure");
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
					activity.progressDialog = null;
				}
				Bundle data = msg.getData();
				// getData returns an empty Bundle for a bare sendEmptyMessage(2), whose null
				// KEY_MSG selects getData_failure. KEY_MSG "timeout" with KEY_CODE 500 shows
				// "timeout(500)".
				if (data != null && AppUtils.isActivityValid(activity)) {
					new MessageDialog(activity).show((TextUtils.isEmpty(data.getString("KEY_MSG")) ?
							activity.getString(R.string.getData_failure) : data.getString("KEY_MSG") + "(" + data.getInt("KEY_CODE") + ")"), Toast.LENGTH_SHORT);
				}
				break;
				
			case 5:
				Logger.info(activity.TAG, "add comment success");
				new MessageDialog(activity).show("发表评论成功!", Toast.LENGTH_SHORT);
				break;
				
			case 6:
				Logger.info(activity.TAG, "add comment failure");
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
					activity.progressDialog = null;
				}
				new MessageDialog(activity).show("发表评论失败，请稍后重试", Toast.LENGTH_SHORT);
				break;
				
			default:
				break;
		}
	}
}
