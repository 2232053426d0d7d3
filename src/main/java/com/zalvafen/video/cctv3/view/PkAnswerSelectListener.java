package com.zalvafen.video.cctv3.view;

import com.zalvafen.video.cctv3.beans.AnswerBean.Answer;

/**
 * Hears which side of a PK the user chose: the first option is the positive side.
 */
public interface PkAnswerSelectListener {
	void onPositiveSelected(Answer answer);

	void onNegativeSelected(Answer answer);
}
