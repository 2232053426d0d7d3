/*
 * Gson type token for BaseEntity of a List of AnswerBean, which LoadContentTask uses to parse vote
 * replies.
 */
package com.zalvafen.video.cctv3.asynctasks;

import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.AnswerBean;
import com.zalvafen.video.cctv3.beans.BaseEntity;

import java.util.List;

class AnswerListType extends TypeToken<BaseEntity<List<AnswerBean>>> {
}
