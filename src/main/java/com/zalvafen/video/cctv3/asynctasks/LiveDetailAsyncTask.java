/*
 * Fetches the day's schedule for one live in the background, picks a programme and copies its
 * title and times into the caller's Bundle, which becomes the extras of LiveInteractActivity. A
 * null result, from an empty schedule or an ApiException, makes onPostExecute show the failure
 * dialog instead.
 */
package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zalvafen.video.cctv3.LiveInteractActivity;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.beans.LiveNewScheduleEntity;
import com.zalvafen.video.cctv3.beans.LiveScheduleEntity.LiveScheduleInfo;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.List;

/**
 * Opens a live (Bundle contentId, date, cover) at its programme of that day that is on air, or
 * else the day's last one; a live with no programmes that day shows the failure.
 */
public class LiveDetailAsyncTask extends AsyncTask<Bundle, Void, Bundle> {
	private final Context context;

	public LiveDetailAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected Bundle doInBackground(Bundle... params) {
		Bundle live = params[0];
		try {
			String liveId = live.getString("contentId");
			LiveNewScheduleEntity schedule = JsonResponseParser.getInstance().parseLiveNewSchedule(
					new ApiClient(context).getLiveNewSchedule(context, new String[] { liveId }, live.getString("date")));
			// Only one id was asked for, so only the first schedule entry is read; a missing or
			// empty info list counts as a day without programmes.
			List<LiveScheduleInfo> programs = schedule.getInfo() == null || schedule.getInfo().isEmpty() ? null
					: schedule.getInfo().get(0).getPrograms();
			if (programs == null || programs.isEmpty()) {
				return null;
			}
			// Starts from the last programme, and the loop takes each programme of live type 1, so
			// the last such one wins: for A, B, C with only B of type 1, B is shown; with none, C.
			LiveScheduleInfo shown = programs.get(programs.size() - 1);
			for (LiveScheduleInfo program : programs) {
				if (AppUtils.getLiveType(program.getStartTime(), program.getEndTime()) == 1) {
					shown = program;
				}
			}
			// The live's id is also put under liveId; the Bundle still carries contentId, date and
			// cover.
			live.putString("liveId", liveId);
			live.putString("title", shown.getTitle());
			live.putString("startTime", shown.getStartTime());
			live.putString("endTime", shown.getEndTime());
			return live;
		} catch (ApiException e) {
			Logger.e("LiveDetailAsyncTask", e.toString());
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bundle live) {
		if (live == null) {
			new MessageDialog(context).show(context.getString(R.string.getData_failure), 0);
			return;
		}
		Intent intent = new Intent(context, LiveInteractActivity.class);
		intent.putExtras(live);
		context.startActivity(intent);
	}
}
