/*
 * Ends the city list with RESULT_OK and an Intent carrying no extras. The result is set before
 * finish, which is the order Android needs for the caller to receive it.
 */
package com.zalvafen.video.cctv3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 返回成功结果并关闭城市列表
 */
class CityListConfirmClickListener implements View.OnClickListener {
	private final CityListActivity activity;

	CityListConfirmClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	/**
	 * activity.context must be an Activity, or the casts fail.
	 */
	@Override
	public void onClick(View v) {
		((Activity) activity.context).setResult(Activity.RESULT_OK, new Intent());
		((Activity) activity.context).finish();
	}
}
