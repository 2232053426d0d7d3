package com.zalvafen.video.cctv3.view;

import com.zalvafen.video.cctv3.beans.AnswerBean.Answer;

/**
 * Hears which option of a vote the user chose.
 */
public interface AnswerSelectListener {
	void onAnswerSelected(Answer answer);
}
