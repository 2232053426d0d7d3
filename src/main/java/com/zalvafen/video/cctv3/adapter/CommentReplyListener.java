/*
 * Opens the comment box for a reply. When the callback brings a bundle and the user is logged in,
 * the input layout and keyboard appear, and the bundle, tagged as comment type 1, is kept as the
 * adapter's replyBundle.
 */
package com.zalvafen.video.cctv3.adapter;

import android.os.Bundle;
import android.view.View;

import com.zalvafen.video.cctv3.callback.AdvertiseBundleCallback;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

class CommentReplyListener implements AdvertiseBundleCallback {
	final AsyncAdapter adapter;

	CommentReplyListener(AsyncAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdvertiseBundle(Bundle bundle) {
		Logger.debug("AsyncAdapter", "bundle-->" + bundle.toString());
		if (AppUtils.isLoggedIn(adapter.context)) {//判断是否登录
			adapter.commentInputLayout.setVisibility(View.VISIBLE);
			AppUtils.showSoftInput(adapter.commentEdit);
			adapter.commentEdit.requestFocus();

			// The box is emptied so earlier text does not carry into this reply.
			adapter.commentEdit.setText("");
			bundle.putInt("commentType", 1);
			adapter.replyBundle = bundle;
			Logger.debug("AsyncAdapter", "-->child comment onclick");
		}

	}
}
