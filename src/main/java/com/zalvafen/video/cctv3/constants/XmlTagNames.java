/*
 * Holds the element names a quiz XML parser matches, as string constants: the question list with
 * each question's id, title and options, plus the result code and description sent back for an
 * answer.
 */
package com.zalvafen.video.cctv3.constants;

/**
 * The element names of the quiz server's XML: the questions and the reply to an answer.
 */
public class XmlTagNames {
	public static final String TAG_VALID_TIME = "validTime";
	public static final String TAG_REFRESH_TIME = "refreshTime";
	public static final String TAG_RID = "rid";
	public static final String TAG_OPTION_TEXT_LIST = "optionTexts";
	public static final String TAG_OPTION_TEXT_ITEM = "item";
	public static final String TAG_QUESTIONS = "questions";
	public static final String TAG_QUESTION = "question";
	public static final String TAG_QUESTION_ID = "questionId";
	public static final String TAG_QUESTION_TITLE = "questionTitle";
	public static final String TAG_OPTION = "option";
	public static final String TAG_OPTION_ID = "optionId";
	public static final String TAG_OPTION_TEXT = "optionText";
	/**
	 * XML element names are case-sensitive, so each string must match the server's tags exactly.
	 */
	public static final String TAG_RESULT_CODE = "resultCode";
	public static final String TAG_RESULT_DESC = "resultDesc";
}
