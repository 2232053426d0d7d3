/*
 * Loads one tab of a video detail screen on a worker thread and hands the parsed result back to
 * the pager adapter. The caller sets the shared detail parameter and then executes the task with a
 * position, a type, the adapter and a path. The type selects one API query, and the JSON it
 * returns is parsed with Gson into a BaseEntity. Type 101 also writes the product id back into the
 * shared parameter, and the type 102 related-program query reads that value. onPostExecute reports
 * success or failure to the adapter on the UI thread.
 */
package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.adapter.VideoDetailPagerTabAdapter;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.InfoTitle;
import com.zalvafen.video.cctv3.beans.LiveScheduleEntity.LiveScheduleInfo;
import com.zalvafen.video.cctv3.beans.NewLiveInteractNavigation;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.beans.SeriesBean;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The result is the parsed entity for the requested type. It is null when nothing was parsed, and
 * it carries code -1 when an exception was caught.
 */
public class VideoDetailLoadContentTask extends AsyncTask<Object, Object, BaseEntity<? extends Object>> {

    private static final String TAG = "LiveLoadContentTask";
    private ArrayList<RecommendData> array = new ArrayList<RecommendData>();
    private Context mContext;
    private RecommendArea area;
    private Integer mPosition;
    private int mType;
    private String mPath;
    private String Mproductid;
    private Handler handler;
    private ArrayList<InfoTitle> arrayList;
    /**
     * Shared detail parameter supplying the content id, product id, content type and recommend id.
     * It must be set through setVideoDetailParam before execute for types 100 to 104; otherwise
     * the null dereference lands in the catch and yields a code -1 entity.
     */
    private NewLiveInteractNavigation.VideoDetailParam detailBean;
    private ArrayList<LiveScheduleInfo> arrrayinfo = new ArrayList<LiveScheduleInfo>();
    private VideoDetailPagerTabAdapter mAdapter;
    private int total = 0;
    private List<VideoDetailItem> listVDI = new ArrayList<VideoDetailItem>();


    public VideoDetailLoadContentTask(Context context) {
        this.mContext = context;

    }


    @Override
    protected BaseEntity<? extends Object> doInBackground(Object... params) {

        BaseEntity<? extends Object> obj = null;

        // Params are positional: an Integer position, an Integer type, the adapter and a String
        // path. These casts run before the try, so a wrong type or a short array throws out of the
        // task instead of becoming a code -1 entity.
        mPosition = (Integer) params[0];
        mType = (Integer) params[1];
        mAdapter = (VideoDetailPagerTabAdapter) params[2];
        mPath = (String) params[3];
        Logger.d(TAG, "request position --" + mPosition + " type--" + mType);
        ApiClient apiClient = null;
        Logger.d(TAG, "LoadTabContentTask excute");
        try {
            // Each case leaves obj null when the response is null or empty. Type 105, or any type
            // not listed, also returns null, which onPostExecute treats as a failure.
            switch (mType) {
                case 100:


                    apiClient = new ApiClient(mContext);
                    String seriesJson = "";


                    List<BasicNameValuePair> seriesParams = new ArrayList<BasicNameValuePair>();
                    seriesParams.add(new BasicNameValuePair("contentid", detailBean.getContentId()));
                    // Queries contents filtered by this content id, requests only the contentId
                    // and productId columns, and parses the response as a SeriesBean entity.
                    seriesJson = apiClient.queryContents(mContext, "1", 1, 1000, seriesParams, new String[]{
                            "contentId", "productId"
                    });
                    Logger.i(TAG, "-->剧集" + seriesJson);
                    if (seriesJson != null && seriesJson.length() > 0) {
                        obj = new Gson().fromJson(seriesJson, new TypeToken<BaseEntity<SeriesBean>>() {
                        }.getType());
                    }

                    break;
                case 101:


                    apiClient = new ApiClient(mContext);
                      /*简介*/
                    String[] columns = {"title", "description", "orgairdate", "cast", "director",
                            "categoryName", "categoryId", "productId", "ptype", "ismulti",
                            "nowseriescount", "seriescount", "releasyear", "length", "subcategoryName", "originalcountry",
                            "host", "playCount", "himgM7", "imgM7", "himgM6", "imgnormal", "issueNo",
                            "cpid", "cpname", "productName", "updatetime"
                    };
                    String detailJson = apiClient.getVideoDetail(mContext, detailBean.getContentId(), columns, detailBean.getRecommendid());
                    if (detailJson != null && detailJson.length() > 0) {
                        BaseEntity<VideoDetailItem> res = new Gson().fromJson(detailJson, new TypeToken<BaseEntity<VideoDetailItem>>() {
                        }.getType());
                        // Writes the returned product id into the shared detail parameter, so
                        // later tasks given the same parameter (types 102 and 103) send it. If
                        // getInfo() returns null, the exception is caught and the task reports
                        // code -1.
                        detailBean.setProductId(null);
                        detailBean.setProductId(res.getInfo().getProductId());
                        obj = res;
                    }
                    break;
                case 102:


                    apiClient = new ApiClient(mContext);
                    String relatedJson = "";
                    // With no product id yet, the task pauses 1500 ms and then reads
                    // getProductId() again, which gives a type 101 task on the same parameter time
                    // to fill it in. The request is sent even if the id is still null.
                    if (detailBean.getProductId() != null) {
                        relatedJson = apiClient.getRelatedProgram(mContext, detailBean.getContentId(), detailBean.getProductId(), 1, 6, new String[]{"description", "imgM7", "himgM7", "productId", "categoryId", "length", "contentType"}, 1);
                    } else {

                        Thread.sleep(1500);
                        relatedJson = apiClient.getRelatedProgram(mContext, detailBean.getContentId(), detailBean.getProductId(), 1, 6, new String[]{"description", "imgM7", "himgM7", "productId", "categoryId", "length", "contentType"}, 1);

                    }

                    if (relatedJson != null && relatedJson.length() > 0 && !TextUtils.isEmpty(relatedJson)) {
                        obj = new Gson().fromJson(relatedJson, new TypeToken<BaseEntity<VideoEntity.VidoeInfo>>() {
                        }.getType());
                    }

                    break;
                case 103:


                    apiClient = new ApiClient(mContext);
                    String likeJson = "";
                    List<BasicNameValuePair> likeParams = new ArrayList<BasicNameValuePair>();
                    // Limits the liked programs to the content type of the current item.
                    likeParams.add(new BasicNameValuePair("contentType", detailBean.getContentType()));
                    likeJson = apiClient.getLikeProgram(mContext, likeParams, detailBean.getContentId(), detailBean.getProductId(), 1, 6, new String[]{"description", "imgM7", "himgM7", "productId", "categoryId", "length", "contentType"}, 1);


                    if (!TextUtils.isEmpty(likeJson) && likeJson.length() > 0) {
                        obj = new Gson().fromJson(likeJson, new TypeToken<BaseEntity<VideoEntity.VidoeInfo>>() {
                        }.getType());
                    }

                    break;

                case 104:

                    apiClient = new ApiClient(mContext);
                    List<BasicNameValuePair> episodesParams = new ArrayList<BasicNameValuePair>();
                    episodesParams.add(new BasicNameValuePair("contentid", detailBean.getContentId()));
                    // Same query as type 100, but with the columns needed to show each episode,
                    // such as description, image and length.
                    String episodesJson = apiClient.queryContents(mContext, "1", 1, 1000, episodesParams, new String[]{
                            "description", "himgM7", "categoryId", "contentId", "productId", "length"
                    });


                    if (!TextUtils.isEmpty(episodesJson) && episodesJson.length() > 0) {
                        obj = new Gson().fromJson(episodesJson, new TypeToken<BaseEntity<SeriesBean>>() {
                        }.getType());
                    }
                    break;

                case 105:
                    break;
            }
        } catch (Exception e) {
            // Any exception inside the try, including an InterruptedException from the sleep,
            // becomes an entity with code -1 and the exception message, so the adapter is still
            // notified.
            Logger.e(TAG, e.toString());
            obj = new BaseEntity<>();
            obj.setCode(-1);
            obj.setMsg(e.getMessage());
        }
        return obj;
    }

    @Override
    protected void onPostExecute(BaseEntity<? extends Object> obj) {
        // A null result or a non-zero code counts as failure: the adapter gets 105 as the type and
        // the requested type as the third argument. For example, a failed type 102 arrives as
        // (position, 105, 102, obj), while a success arrives as (position, mType, 0, obj).
        if (obj == null || (obj != null && obj.getCode() != 0)) {

            mAdapter.onContentLoaded(mPosition, 105, mType, obj);
        } else {

            mAdapter.onContentLoaded(mPosition, mType, 0, obj);
        }

    }


    public void setHandler(Handler mHandler) {
        handler = mHandler;
    }


    /**
     * Keeps a reference to the caller's parameter rather than a copy, so the product id set by
     * type 101 is visible to the caller and to other tasks holding it.
     */
    public void setVideoDetailParam(NewLiveInteractNavigation.VideoDetailParam detailParam) {
        detailBean = detailParam;
    }

}
