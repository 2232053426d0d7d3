/*
 * Turns a pick in a normal answer view into a vote for one tab: when the user is logged in and the
 * answer is non-null, it calls submitVote with the tab's id, its position, type 3 and choice 0.
 */
package com.zalvafen.video.cctv3.adapter;

import com.zalvafen.video.cctv3.beans.AnswerBean.Answer;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.NormalAnswerSelectListener;

class AnswerListener implements NormalAnswerSelectListener {
	final AsyncAdapter adapter;
	final LiveInteractTab tab;
	final int position;

	AnswerListener(AsyncAdapter adapter, LiveInteractTab tab, int position) {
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
			adapter.submitVote(tab.getId(), position, 3, 0, answer);
		}
	}
}
