/*
 * Fetches one piece of content for an adapter row on a background thread and hands the parsed
 * BaseEntity back on the UI thread. A numeric type picks both the API call and the Gson target.
 * execute takes the row position, the type, a LoadCallback and, for most types, a fourth argument
 * that is a String or a Bundle depending on the type. doInBackground stores position, type and
 * callback in fields so onPostExecute can read them, and for vote activities it may rewrite type
 * from the reply. An ApiException becomes an entity carrying the error code and message, while a
 * null entity or a nonzero code reaches the callback's targetAdapter as type 100.
 */
package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalvafen.video.cctv3.adapter.LoadCallback;
import com.zalvafen.video.cctv3.beans.AnswerBean;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.SeriesBean;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LoadContentTask extends AsyncTask<Object, Object, BaseEntity<? extends Object>> {

    private static final String TAG = LoadContentTask.class.getSimpleName();

    /**
     * Row position from params[0], passed back unchanged to onDataLoaded.
     */
    private Integer position;

    /**
     * Request type from params[1]; the vote branch may overwrite it with a layout type before
     * onPostExecute reports it.
     */
    private int type;

    private Context context;

    /**
     * Callback from params[2]; its targetAdapter receives the result.
     */
    private LoadCallback holder;

    private String contentId;

    public LoadContentTask(Context context) {
        this.context = context;
    }

    @Override
    protected BaseEntity<? extends Object> doInBackground(Object... params) {
        // The first three params are cast without checks, so a caller must pass an Integer
        // position, an Integer type and a LoadCallback, in that order.
        position = (Integer) params[0];
        type = (Integer) params[1];
        holder = (LoadCallback) params[2];

        // Stays null for an unknown type or when a branch skips its request, and onPostExecute
        // then reports a failure.
        BaseEntity<? extends Object> entity = null;

        ApiClient api = new ApiClient(context);
        Logger.info(TAG, "request position --" + position + " type--" + type);
        try {
            switch (type) {

                case 2:

                    String json = null;
                    // With no fourth param or an empty rule key no request is made, and the null
                    // entity becomes a type 100 failure.
                    if (params.length > 3 && params[3] != null) {
                        String ruleKey = (String) params[3];
                        if (!TextUtils.isEmpty(ruleKey)) {
                            json = api.getRuleInfo(context, ruleKey);
                            entity = new Gson().fromJson(json, new RuleType().getType());
                        }
                    }
                    break;
                case 3:
                case 4:
                case 5:
                case 99:

                    String activityJson = null;

                    // params[3] must be a String or null here. With no activity id the branch ends
                    // with a null entity.
                    if (params.length > 3 && !TextUtils.isEmpty((String) params[3])) {
                        String activityId = (String) params[3];
                        activityJson = new ApiClient(context).getActivityVoteInfo(context, activityId);
                        if (!TextUtils.isEmpty(activityJson)) {
                            entity = new Gson().fromJson(activityJson, new AnswerListType().getType());
                            if (entity != null) {
                                List<AnswerBean> items = (List<AnswerBean>) entity.getInfo();
                                if (items != null && items.size() > 0) {
                                    AnswerBean answerBean = items.get(0);
                                    // Example: a first answer of type 5 gives layout 3, type 6
                                    // gives 5, and any other value, such as 7, gives 4. An empty
                                    // list leaves type as passed in, so a 99 request with no
                                    // answers is reported as 99.
                                    int activityType = answerBean.getType();

                                    // the first answer's type decides the layout type
                                    if (activityType == 5) {
                                        type = 3;
                                    } else if (activityType == 6) {
                                        type = 5;
                                    } else {
                                        type = 4;
                                    }
                                }


                            } else {
                                // onPostExecute reports the null as a failure with type 100.
                                return null;
                            }
                        } else {
                            Logger.info(TAG, "getActivityVoteInfo return null.");
                            return null;
                        }

                    }


                    break;

                case 6:
                    if (params.length > 3 && params[3] != null) {
                        // Types 6 and 7 expect a Bundle as the fourth param.
                        Bundle bundle = (Bundle) params[3];
                        String activityId = bundle.getString("activityid");
                        int scoreType = bundle.getInt("type");

                        json = null;
                        if (!TextUtils.isEmpty(activityId)) {
                            // Only whether activityId is empty gates the call. The id is sent
                            // along with the bundle's "type".
                            json = api.getPrizeSets(context, activityId, scoreType);
                        }

                        Logger.info(TAG, "LOTTERY DATA :" + json);
                        entity = null;

                        // An empty reply, including the case where no request was sent for an
                        // empty activityid, leaves entity null.
                        if (!TextUtils.isEmpty(json))
                            entity = new Gson().fromJson(json, new PrizeListType().getType());

                    }
                    break;

                case 7:

                    if (params.length > 3 && params[3] != null) {

                        Bundle bundle = (Bundle) params[3];
                        String pid = bundle.getString("rid");
                        int page = bundle.getInt("page");
                        int size = bundle.getInt("size");
                        json = null;
                        // Without an rid no request is sent and json stays null, so the task ends
                        // with a null entity.
                        if (!TextUtils.isEmpty(pid)) {
                            // size is sent as text and page as an int. Both come from the Bundle,
                            // and Bundle.getInt yields 0 for a missing key.
                            json = api.getLotteryList(context, pid, size + "", page);
                        }
                        if (!TextUtils.isEmpty(json)) {
                            entity = new Gson().fromJson(json, new LotteryListType().getType());
                            // A null parse is reported as a failure by onPostExecute.
                            if (entity == null) {
                                return null;
                            }
                        }

                    }
                    break;
                case 1:
                    // This branch reads params[3] without checking params.length, so a type 1
                    // caller must pass four params. The Bundle supplies rid, commentType, page and
                    // size.
                    if (params[3] != null) {
                        Bundle bundle = (Bundle) params[3];
                        String programId = bundle.getString("rid");
                        int commentType = bundle.getInt("commentType");
                        int page = bundle.getInt("page");
                        int size = bundle.getInt("size");
                        json = api.getCommentList(context, programId, commentType, page, size);
                        Logger.debug(TAG, "commentlist--json=" + json);
                        // There is no emptiness check here: Gson returns null for empty input, and
                        // onPostExecute reports that as a failure.
                        entity = new Gson().fromJson(json, new CommentListType().getType());

                    }
                    break;
                case 8: {
                    ApiClient client = new ApiClient(context);
                    List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                    // params[3] is the content id, sent as the contentid filter.
                    list.add(new BasicNameValuePair("contentid", (String) (params[3])));
                    // Types 8 and 9 send the same query and differ only in the fields requested
                    // and the token used to parse the reply.
                    String jsonString = client.queryContents(context, "1", 1, 1000, list,
                            new String[]{"description", "himgM7", "categoryId", "contentId", "productId", "length"});
                    if (!TextUtils.isEmpty(jsonString) && jsonString.length() > 0)
                        entity = new Gson().fromJson(jsonString, new SeriesDetailType().getType());
                }
                break;
                case 9: {
                    ApiClient client = new ApiClient(context);
                    List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                    list.add(new BasicNameValuePair("contentid", (String) (params[3])));
                    String jsonString = client.queryContents(context, "1", 1, 1000, list,
                            new String[]{"contentId", "productId"});
                    Logger.debug(TAG, "-->剧集" + jsonString);
                    if (jsonString != null && jsonString.length() > 0) {
                        entity = new Gson().fromJson(jsonString, new SeriesType().getType());
                    }
                }
                break;
                case 10: {
                    ApiClient client = new ApiClient(context);
                    List<SeriesBean.VideoBeans> list = new ArrayList<SeriesBean.VideoBeans>();
                    // params[3] is a path passed straight to getJson. Types 10 and 11 parse the
                    // same list shape through separate tokens.
                    String jsonString = client.getJson(context, (String) (params[3]));
                    Logger.debug(TAG, "information json-->" + jsonString);
                    if (!TextUtils.isEmpty(jsonString) && jsonString.length() > 0)
                        entity = new Gson().fromJson(jsonString, new InfoVideoListType().getType());
                }
                break;
                case 11:
                    json = new ApiClient(context).getJson(context, (String) params[3]);
                    if (!TextUtils.isEmpty(json) && json.length() > 0)
                        entity = new Gson().fromJson(json, new VideoListType().getType());
                    break;
                default:
                    break;


            }


        } catch (ApiException e) {
            // An API failure still yields an entity, so onPostExecute passes its code and message
            // on. It is reported as a failure unless that code is 0.
            Logger.error(TAG, e.toString());
            entity = new BaseEntity<Object>();
            entity.setCode(e.getCode());
            entity.setMsg(e.getMessage());
        } catch (JsonSyntaxException e) {
            // A reply that is not the expected JSON, such as an error page, is a failure.
            entity = null;
        }
        return entity;
    }

    @Override
    protected void onPostExecute(BaseEntity<? extends Object> result) {
        // Only a non-null result with code 0 counts as success. On success the adapter gets the
        // type, possibly rewritten above, with 0 in the third slot. On failure it gets 100, with
        // the type in the third slot.
        if (result != null && (result == null || result.getCode() == 0)) {
            holder.targetAdapter.onDataLoaded(position, type, 0, result);
        } else {
            holder.targetAdapter.onDataLoaded(position, 100, type, result);
        }

    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
