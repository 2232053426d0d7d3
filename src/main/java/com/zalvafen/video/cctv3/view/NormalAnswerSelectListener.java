package com.zalvafen.video.cctv3.view;

/**
 * Hears which answer of a question the user chose; the same call as a vote's.
 */
public interface NormalAnswerSelectListener extends AnswerSelectListener {
}
