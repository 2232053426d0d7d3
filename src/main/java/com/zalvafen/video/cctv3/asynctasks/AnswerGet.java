/*
 * Posts one answer to a question from a background thread and reports the server's verdict to the
 * caller's handler as message 215. That message carries the question and answer ids plus the
 * result code and description. Start the thread with start(). The handler receives nothing when
 * the post fails or when the parsed result lacks a code or a description.
 */
package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.data.QuestionXmlParser;
import com.zalvafen.video.cctv3.request.HttpRequest;
import com.zalvafen.video.cctv3.utils.AppException;
import com.zalvafen.video.cctv3.utils.Util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AnswerGet extends Thread {
    private Context context;
    private Handler handler;
    private String questionId;
    private String answerId;
    private String rID;

    public AnswerGet(Context context, Handler handler, String questionId, String answerId, String rID) {
        this.context = context;
        this.handler = handler;
        this.questionId = questionId;
        this.answerId = answerId;
        this.rID = rID;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        String url = context.getString(R.string.question_answer_post_url);

        // The form sends the question id, answer id and rID exactly as given, together with the
        // device UUID from Util.
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("questionID", questionId));
        paramList.add(new BasicNameValuePair("AnswerID", answerId));
        paramList.add(new BasicNameValuePair("rID", rID));
        paramList.add(new BasicNameValuePair("UUID", Util.getUUID(context)));
        try {
            // An AppException is only printed. inputStream then stays null and the thread ends
            // without sending a message.
            inputStream = HttpRequest.getInstance(context).post(url, paramList);
        } catch (AppException e) {
            e.printStackTrace();
        }
        if (null != inputStream) {
            // The result is read back from QuestionXmlParser's static fields, which this parse
            // call fills; the lock keeps another answer's parse from overwriting them meanwhile.
            String resultCode, resultDesc;
            synchronized (QuestionXmlParser.class) {
                QuestionXmlParser.parseAnswerResult(inputStream);
                QuestionXmlParser.logAnswerResult();
                resultCode = QuestionXmlParser.resultCode;
                resultDesc = QuestionXmlParser.resultDesc;
            }
            // The message goes out only when both result fields are non-empty. Its data keys are
            // the ones the handler reads.
            if (!TextUtils.isEmpty(resultCode) && !TextUtils.isEmpty(resultDesc)) {
                Message msg = new Message();
                msg.getData().putString("questionID", questionId);
                msg.getData().putString("AnswerID", answerId);
                msg.getData().putString("answer_resultID", resultCode);
                msg.getData().putString("answer_resultDesc", resultDesc);
                // The handler has to switch on what value 215 to receive this result.
                msg.what = 215;
                handler.sendMessage(msg);
            }
        }
    }
}
