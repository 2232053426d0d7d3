/*
 * Starts a lottery draw while lotteryCount is non-zero, passing the activity id and type "1" to
 * GetLotteryResultTask along with the adapter's handler; at zero it only shows a toast.
 */
package com.zalvafen.video.cctv3.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.asynctasks.GetLotteryResultTask;

class LotteryClickListener implements View.OnClickListener {
	final AsyncAdapter adapter;

	LotteryClickListener(AsyncAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void  onClick(View v) {
		if (adapter.lotteryCount != 0) {
			Bundle data = new Bundle();
			data.putString("activityID", adapter.activityId);
			data.putString("type", String.valueOf(1));
			new GetLotteryResultTask(adapter.context, adapter.handler).execute(data);
		} else {
			Toast.makeText(adapter.context, "次数用完", Toast.LENGTH_SHORT).show();
		}

	}
}
