/*
 * Loads a video's detail on its own thread and reports to VideoDetailActivity through
 * activity.handler. run requests the listed fields for contentId, together with the intent's
 * "recommendid" extra, and parses the JSON with Gson. It sends what 2 for an empty body, a null
 * parse, a non-zero code, missing info or any exception. On success it stores videoDetail and
 * title; only if progressDialog is still showing does it set currentContentId and currentMode and
 * send what 1.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.beans.VideoDetailBean;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.Logger;

import org.json.JSONObject;

/**
 * 取详情
 */
class VideoDetailFetchThread extends Thread {
	
	final VideoDetailActivity activity;
	final String contentId;
	final Intent intent;
	final int mode;
	
	VideoDetailFetchThread(VideoDetailActivity activity, String contentId, Intent intent,  int mode) {
		this.activity = activity;
		this.contentId = contentId;
		this.intent = intent;
		this.mode = mode;
	}
	
	@Override
	public void run() {
		try {
			String [] fields=new String[]{"title","description","orgairdate","cast","director","categoryName","categoryId","productId","ptype",
					"ismulti","nowseriescount","seriescount","releasyear","length","subcategoryName","originalcountry","host","playCount",
					"himgM7","imgM7","himgM6","imgnormal","issueNo","cpid","cpname","productName","updatetime"};
			ApiClient apiClient = new  ApiClient(activity);
			String jsonData = apiClient.getVideoDetail(activity, contentId, fields,
					intent.getStringExtra("recommendid"));
			if (jsonData == null || jsonData.length() == 0) {
				activity.handler.sendEmptyMessage(2);
				return;
			}
			
			// Building a JSONObject also checks the body: text that is not a JSON object throws
			// and is reported as what 2 by the catch block.
			Logger.info(activity.TAG, new JSONObject(jsonData).toString());
			Gson gson = new Gson();
			VideoDetailBean detailResponse = gson.fromJson(jsonData, VideoDetailBean.class);
			if (detailResponse == null) {
				activity.handler.sendEmptyMessage(2);
				return;
			}
			if (detailResponse.getCode() != 0 || detailResponse.getInfo() == null) {
				// Without a message, only a bare what 2 is sent, so the handler shows its generic
				// failure text.
				if (detailResponse.getMsg() == null || detailResponse.getMsg().length() == 0) {
					activity.handler.sendEmptyMessage(2);
				} else {
					Message message = activity.handler.obtainMessage();
					Bundle data = new Bundle();
					data.putString("KEY_MSG", detailResponse.getMsg());
					data.putInt("KEY_CODE", detailResponse.getCode());
					message.setData(data);
					message.what = 2;
					activity.handler.sendMessage(message);
				}
				return;
			} else {
				activity.videoDetail = detailResponse.getInfo();
				activity.title = detailResponse.getInfo().getTitle();
			}
			
			// If the dialog was dismissed, for example by KeyBackListener, the detail is stored
			// but no refresh is posted.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.currentContentId = contentId;
				// Mode 6 becomes 3 when there is more than one series: seriescount 12 gives 3,
				// while seriescount 1 keeps 6.
				if (mode == 6 && detailResponse.getInfo().getSeriescount() > 1) {
					activity.currentMode = 3;
				} else {
					activity.currentMode = mode;
				}
				//获取数据后通知主界面刷新
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message message = activity.handler.obtainMessage();
			Bundle data = new Bundle();
			// No KEY_CODE is set here, so the handler's getInt falls back to 0 and the text ends
			// in "(0)".
			data.putString("KEY_MSG", e.toString());
			message.setData(data);
			message.what = 2;
			Logger.error(activity.TAG, "getDetailData exception: " + e.toString());
			activity.handler.sendMessage(message);
		}
	}
	
}
