/*
 * Subclasses Gson's TypeToken so the generic type BaseEntity<List<AnswerBean>> is kept at run time
 * for parsing.
 */
package com.zalvafen.video.cctv3.adapter;

import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.AnswerBean;
import com.zalvafen.video.cctv3.beans.BaseEntity;

import java.util.List;

class VoteTypeToken extends TypeToken<BaseEntity<List<AnswerBean>>> {
	final VoteTask task;

	VoteTypeToken(VoteTask task) {
		this.task = task;
	}
}
