package com.zalvafen.video.cctv3.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.AnswerBean;
import com.zalvafen.video.cctv3.beans.AnswerBean.Answer;
import com.zalvafen.video.cctv3.beans.BaseEntity;

import java.util.List;

/**
 * The questions of a vote, a quiz or a PK, each option a button with its count. A tap goes to the
 * PkAnswerSelectListener when there is one (the first option is the positive side), else to the
 * AnswerSelectListener.
 */
public class VoteView extends LinearLayout implements View.OnClickListener {
	private BaseEntity<?> data;
	private AnswerSelectListener answerListener;
	private PkAnswerSelectListener pkListener;

	public VoteView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setAnswerSelectListener(AnswerSelectListener listener) {
		answerListener = listener;
	}

	public void setPkAnswerSelectListener(PkAnswerSelectListener listener) {
		pkListener = listener;
	}

	/** Keeps the questions (info: a list of AnswerBean) to show; refresh shows them. Any thread may call it. */
	public void setChangedData(BaseEntity<?> data) {
		this.data = data;
	}

	/** Shows the questions kept, on the UI thread. */
	public void refresh() {
		removeAllViews();
		List<?> questions = data == null ? null : (List<?>) data.getInfo();
		if (questions == null) {
			return;
		}
		for (Object item : questions) {
			AnswerBean question = (AnswerBean) item;
			TextView title = new TextView(getContext());
			title.setText(question.getQuestion());
			addView(title);
			List<Answer> answers = question.getAnwserList();
			for (int i = 0; answers != null && i < answers.size(); i++) {
				Button option = new Button(getContext());
				option.setText(getContext().getString(R.string.live_vote_option, answers.get(i).getContent(),
						answers.get(i).getSelectCount()));
				option.setTag(answers.get(i));
				option.setTag(R.id.vote_positive, i == 0);
				option.setOnClickListener(this);
				addView(option);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Answer answer = (Answer) v.getTag();
		if (pkListener != null) {
			if ((Boolean) v.getTag(R.id.vote_positive)) {
				pkListener.onPositiveSelected(answer);
			} else {
				pkListener.onNegativeSelected(answer);
			}
		} else if (answerListener != null) {
			answerListener.onAnswerSelected(answer);
		}
	}
}
