/*
 * Returns to the caller with result code 10. The comment list goes under "list" only when it is
 * non-empty, so an empty list sends an Intent without that extra.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.view.View;

/**
 * 返回时把评论列表带回上一页
 */
class CommentDetailBackListener implements View.OnClickListener {
	private final CommentDetailActivity activity;

	CommentDetailBackListener(CommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		if (activity.comments.size() > 0) {
			i.putParcelableArrayListExtra("list", activity.comments);
		}
		activity.setResult(10, i);
		activity.finish();
	}
}
