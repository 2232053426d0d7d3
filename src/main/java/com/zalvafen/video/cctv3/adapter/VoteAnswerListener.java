/*
 * Turns a pick in a vote answer view into a vote for one tab: when the user is logged in and the
 * answer is non-null, it calls submitVote with the tab's id, its position, type 4 and choice 0.
 */
package com.zalvafen.video.cctv3.adapter;

import com.zalvafen.video.cctv3.beans.AnswerBean.Answer;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.AnswerSelectListener;

class VoteAnswerListener implements AnswerSelectListener {
	final AsyncAdapter adapter;
	final LiveInteractTab tab;
	final int position;

	VoteAnswerListener(AsyncAdapter adapter, LiveInteractTab tab, int position) {
		this.adapter = adapter;
		this.tab = tab;
		this.position = position;
	}

	@Override
	public void onAnswerSelected(Answer answer) {
		if (AppUtils.isLoggedIn(adapter.context)) {
			if (answer == null) {
				return;
			}
			adapter.submitVote(tab.getId(), position, 4, 0, answer);
		}
	}
}
