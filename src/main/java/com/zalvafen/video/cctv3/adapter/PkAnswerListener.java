/*
 * Turns a PK pick into a vote when the user is logged in and the answer is non-null. Both sides
 * use type 5; the positive side sends choice 0 and the negative side sends choice 1.
 */
package com.zalvafen.video.cctv3.adapter;

import com.zalvafen.video.cctv3.beans.AnswerBean.Answer;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.PkAnswerSelectListener;

class PkAnswerListener implements PkAnswerSelectListener {
	final AsyncAdapter adapter;
	final LiveInteractTab tab;
	final int position;

	PkAnswerListener(AsyncAdapter adapter, LiveInteractTab tab, int position) {
		this.adapter = adapter;
		this.tab = tab;
		this.position = position;
	}

	@Override
	public void onPositiveSelected(Answer answer) {
		if (AppUtils.isLoggedIn(adapter.context)) {
			if (answer == null) {
				return;
			}
			adapter.submitVote(tab.getId(), position, 5, 0, answer);
		}
	}

	@Override
	public void onNegativeSelected(Answer answer) {
		if (AppUtils.isLoggedIn(adapter.context)) {
			if (answer == null) {
				return;
			}
			// VoteTask's case 5 shows the negative success message for choice 1.
			adapter.submitVote(tab.getId(), position, 5, 1, answer);
		}
	}
}
