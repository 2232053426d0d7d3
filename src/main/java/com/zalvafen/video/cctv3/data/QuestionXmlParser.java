/*
 * Parses question and answer-result XML with an XmlPullParser and publishes the results in public
 * static fields that callers read afterwards. parseQuestions walks the document and hands the same
 * parser to parseOptionTexts or parseQuestion, each of which consumes events up to its own closing
 * tag and returns, so the outer loop resumes after that section. parseAnswerResult fills
 * resultCode and resultDesc, which logAnswerResult prints. Every field is static and shared
 * between calls, and exceptions are logged instead of thrown, leaving whatever was filled before
 * the failure.
 */
package com.zalvafen.video.cctv3.data;

import android.text.TextUtils;
import android.util.Xml;

import com.zalvafen.video.cctv3.beans.Question;
import com.zalvafen.video.cctv3.beans.QuestionOption;
import com.zalvafen.video.cctv3.constants.XmlTagNames;
import com.zalvafen.video.cctv3.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QuestionXmlParser {

    private static final String TAG = QuestionXmlParser.class.getSimpleName();

    /**
     * questions and optionTexts are cleared at the start of parseQuestions, but validTime,
     * refreshTime and questionId are not, so they keep earlier values when a document lacks their
     * tags; refreshTime stays null until a refresh-time tag is read.
     */
    public static List<Question> questions = new ArrayList<Question>();
    public static List<String> optionTexts = new ArrayList<String>();
    public static String validTime = "";
    public static Long refreshTime = null;
    public static String questionId = "";
    public static String resultCode = "";
    public static String resultDesc = "";

    public static void logAnswerResult() {
        Logger.log(TAG, "answer_resultCode: " + resultCode);
        Logger.log(TAG, "answer_resultDesc: " + resultDesc);
    }

    /**
     * 解析题目 XML，结果写入 questions 和 optionTexts 等静态字段
     */
    public static void parseQuestions(InputStream xml) {
        try {
            XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(xml, "utf-8");              // 设置输入流 并指明编码方式

            questions.clear();
            optionTexts.clear();

            int eventType = parser.getEventType();
            Logger.log(TAG, "开始解析题目");
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: // START_TAG读取到的是元素名，如<A>读取到的就是“A” END_TAG同理
                        if (XmlTagNames.TAG_VALID_TIME.equals(parser.getName())) {
                            validTime = parser.nextText();
                        } else if (XmlTagNames.TAG_REFRESH_TIME.equals(parser.getName())) {
                            // Long.parseLong throws NumberFormatException on non-numeric text; the
                            // outer catch logs it and parsing stops, leaving the lists partly
                            // filled.
                            refreshTime = Long.parseLong(parser.nextText());
                        } else if (XmlTagNames.TAG_RID.equals(parser.getName())) {
                            questionId = parser.nextText();
                        } else if (XmlTagNames.TAG_OPTION_TEXT_LIST.equals(parser.getName())) {
                            parseOptionTexts(parser);
                        } else if (XmlTagNames.TAG_QUESTIONS.equals(parser.getName())) {
                            parseQuestion(parser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next(); // 进入下一个元素并触发相应事件
            }
            Logger.log(TAG, "validTime = " + validTime + "; refreshTime = " + refreshTime + "; rID = " + questionId);

        } catch (Exception e) {
            Logger.log(TAG, "getQuestionXmlParser " + e.toString());
        }
    }

    /**
     * Collects the non-empty text of each option-text item until the closing option-text-list tag;
     * starting with parser.next() moves past the list's own start tag.
     */
    private static void parseOptionTexts(XmlPullParser parser) throws IOException, XmlPullParserException {
        int eventType = parser.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (XmlTagNames.TAG_OPTION_TEXT_ITEM.equals(parser.getName())) {
                        String txt = parser.nextText();
                        if (!TextUtils.isEmpty(txt)) {
                            optionTexts.add(txt);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (XmlTagNames.TAG_OPTION_TEXT_LIST.equals(parser.getName())) return;
            }
            eventType = parser.next();
        }
    }

    /**
     * resultCode and resultDesc are reset first, so a failed or tagless reply leaves them ""
     * instead of showing the previous answer.
     */
    public static void parseAnswerResult(InputStream xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(xml, "utf-8");

            resultCode = "";
            resultDesc = "";

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (XmlTagNames.TAG_RESULT_CODE.equals(parser.getName())) {
                            resultCode = parser.nextText();
                        } else if (XmlTagNames.TAG_RESULT_DESC.equals(parser.getName())) {
                            resultDesc = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next(); // 进入下一个元素并触发相应事件
            }
        } catch (Exception e) {
            Logger.log(TAG, "getAnswerXmlParser " + e.toString());
        }
    }

    /**
     * Reads questions until the closing questions tag: an option is added when its closing tag
     * arrives and its text is non-empty, and a question is added only if it holds at least one
     * option. quid "1" and optId "A" are starting values, replaced whenever the matching tag is
     * read.
     */
    private static void parseQuestion(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<QuestionOption> options = new ArrayList<QuestionOption>();
        int type = parser.next();
        String optId = "A", optTxt = "";
        String quid = "1", qutl = "";
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG: // START_TAG读取到的是元素名，如<A>读取到的就是“A” END_TAG同理
                    if (XmlTagNames.TAG_QUESTION_ID.equals(parser.getName())) {
                        quid = parser.nextText();
                    } else if (XmlTagNames.TAG_QUESTION_TITLE.equals(parser.getName())) {
                        qutl = parser.nextText();
                    } else if (XmlTagNames.TAG_OPTION_ID.equals(parser.getName())) {
                        optId = parser.nextText();
                    } else if (XmlTagNames.TAG_OPTION_TEXT.equals(parser.getName())) {
                        optTxt = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (XmlTagNames.TAG_QUESTION.equals(parser.getName())) {
                        if (options.size() > 0) {
                            questions.add(new Question(quid, qutl, options));
                            options.clear();
                        }
                    } else if (XmlTagNames.TAG_OPTION.equals(parser.getName())) {
                        if (!optTxt.equals("")) {
                            options.add(new QuestionOption(optId, optTxt));
                        }
                    } else if (XmlTagNames.TAG_QUESTIONS.equals(parser.getName())) {
                        return;
                    }
                    break;
            }
            type = parser.next(); // 进入下一个元素并触发相应事件
        }
    }
}
