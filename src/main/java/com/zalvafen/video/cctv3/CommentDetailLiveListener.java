/*
 * Opens the live detail by running LiveDetailAsyncTask with the live id from the extras, a date
 * string from AppUtils and a cover.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalvafen.video.cctv3.asynctasks.LiveDetailAsyncTask;
import com.zalvafen.video.cctv3.db.CoverCache;
import com.zalvafen.video.cctv3.util.AppUtils;

/**
 * 打开直播详情，封面为空时从本地缓存中读取
 */
class CommentDetailLiveListener implements View.OnClickListener {
	private final CommentDetailActivity activity;

	CommentDetailLiveListener(CommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putString("contentId", activity.extras.getString("liveid"));
		b.putString("date", AppUtils.getDateString(0, false));
		// A cover that is empty or contains the text "null" is replaced from the CoverCache entry
		// for contentKey. The result is stored back on the activity, so later clicks skip the
		// lookup once it holds a usable value.
		if (TextUtils.isEmpty(activity.cover) || activity.cover.contains("null")) {
			Bundle pic = CoverCache.query(activity.context, activity.contentKey);
			activity.cover = pic.getString("cover");
		}
		b.putString("cover", activity.cover);
		new LiveDetailAsyncTask(activity.context).execute(b);
	}
}
