/*
 * Fills a live pager tab on a background thread. The type chooses between a plain recommendation
 * area, recommendations merged with today's live schedules, or the full program list for a set of
 * channel ids. The result is wrapped in a BaseEntity for the adapter's onDataLoaded. For type 18,
 * isRefetchNeeded decides whether schedules come from the network or from LiveDbHelper, and
 * getDataFlag carries that decision to the step that caches fresh programs through
 * SaveLiveInfosRunnable. An ApiException becomes an entity with its code and message, and a null
 * result or nonzero code reaches the adapter as type 100.
 */
package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.adapter.LivePagerTabAdapter;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.InfoTitle;
import com.zalvafen.video.cctv3.beans.InfoTitleListEntity;
import com.zalvafen.video.cctv3.beans.LiveNewScheduleEntity;
import com.zalvafen.video.cctv3.beans.LiveProgramEntity;
import com.zalvafen.video.cctv3.beans.LiveScheduleEntity;
import com.zalvafen.video.cctv3.beans.ProgramEntity;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.db.LiveDbHelper;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.g.DownloadSettings;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a pager tab's content. The params are position, type, LivePagerTabAdapter and a path string.
 * Type 18 also needs setLiveids before execute.
 */
public class LoadTabContentTask extends AsyncTask<Object, Object, BaseEntity<? extends Object>> {

    private static final String TAG = "LoadTabContentTask";

    /**
     * Set from params[0] and read back in onPostExecute, as is mType.
     */
    private Integer mPosition;

    private int mType;

    private String mPath;

    private LivePagerTabAdapter mAdapter;

    Context mContext;
    /**
     * Stays null when a recommendation reply is empty, and is then wrapped as null.
     */
    private RecommendArea area;

    /**
     * Channel ids for type 18, set through setLiveids before execute. Type 18 cancels when this is
     * null or empty.
     */
    private String[] liveids = null;

    /**
     * Starts empty, so type 34 returns an empty list when its first reply is empty.
     */
    private ArrayList<RecommendData> recommendations = new ArrayList<RecommendData>();

    /**
     * Starts empty, so the merge check in type 34 still works when no schedule is parsed.
     */
    private ArrayList<LiveScheduleEntity.LiveScheduleInfo> scheduleInfos = new ArrayList<LiveScheduleEntity.LiveScheduleInfo>();

    private ArrayList<ProgramEntity.ProgramVideoBean.ProgramVideo> items = new ArrayList<ProgramEntity.ProgramVideoBean.ProgramVideo>();
    private ArrayList<InfoTitle> titles;

    /**
     * Set by isRefetchNeeded. True means the data comes from the network and may be cached.
     */
    private boolean getDataFlag = false;

    public LoadTabContentTask(Context context) {
        mContext = context;
    }

    @Override
    protected BaseEntity<? extends Object> doInBackground(Object... params) {
        mPosition = (Integer) params[0];
        mType = (Integer) params[1];
        mAdapter = (LivePagerTabAdapter) params[2];
        mPath = (String) params[3];

        BaseEntity<? extends Object> entity = null;
        ApiClient api = new ApiClient(mContext);
        Logger.info(TAG, "request position --" + mPosition + " type--" + mType);

        Logger.info(TAG, "LoadTabContentTask excute");

        try {
            switch (mType) {

                // These types all parse the same RecommendArea shape from the given path.
                case 33:
                case 35:
                case 36:
                case 38:
                case 39:
                case 44:
                case 65:
                    String jsonString = api.getJson(mContext, mPath);
                    if (!TextUtils.isEmpty(jsonString)) {
                        area = JsonResponseParser.getInstance().parseObjectDirect(jsonString,
                                RecommendArea.class);
                    }
                    // An entity is built even when nothing was parsed, so an empty reply reaches
                    // the adapter as a result with null info rather than as a null result.
                    entity = new BaseEntity<RecommendArea>();
                    ((BaseEntity<RecommendArea>) entity).setInfo(area);

                    break;
                case 34: {
                    ApiClient apiClient = new ApiClient(mContext);
                    Logger.info(TAG, "=======================================================");
                    String jsonString2 = null;
                    jsonString2 = apiClient.getJson(mContext, mPath);

                    if (!TextUtils.isEmpty(jsonString2)) {
                        // Replaces the empty default list with the parsed recommendations.
                        recommendations =
                                (ArrayList<RecommendData>) JsonResponseParser.getInstance()
                                        .parseObjectDirect(
                                                jsonString2, RecommendArea.class).getData();

                        String date = AppUtils.getDateString(0, false);

                        String scheduleJson = null;

                        // This local array shadows the liveids field and holds one id per
                        // recommendation, in the same order.
                        String[] liveids = new String[recommendations.size()];
                        for (int i = 0; i < recommendations.size(); i++) {
                            liveids[i] = recommendations.get(i).getLiveId();
                        }

                        if (liveids == null || (liveids != null && liveids.length <= 0)) {
                            this.cancel(true);
                        }
                        // All ids go out in one request, joined by AppUtils.joinIds.
                        scheduleJson = apiClient.getLiveSchedule(mContext, AppUtils.joinIds(liveids));

                        if (!TextUtils.isEmpty(scheduleJson)) {
                            LiveScheduleEntity result = JsonResponseParser.getInstance().parseLiveSchedule(scheduleJson);

                            if (result.getInfo() != null && result.getInfo().size() > 0) {
                                scheduleInfos = (ArrayList<LiveScheduleEntity.LiveScheduleInfo>) result.getInfo();

                                // Each schedule gets a live type computed from its start and end
                                // times before it is attached to recommendations.
                                for (int i = 0; i < scheduleInfos.size(); i++) {
                                    LiveScheduleEntity.LiveScheduleInfo bean = scheduleInfos.get(i);
                                    scheduleInfos.get(i).setLiveType(
                                            AppUtils.getLiveType(bean.getStartTime(), bean.getEndTime()));
                                }
                            }

                        }
                        if (recommendations.size() > 0 && scheduleInfos.size() > 0) {
                            // liveIds are matched ignoring case, and when several schedules share
                            // a liveId the last one in the list wins. A recommendation with no
                            // match is left without a new schedule.
                            for (int i = 0; i < recommendations.size(); i++) {
                                RecommendData recommendation = recommendations.get(i);
                                for (int j = 0; j < scheduleInfos.size(); j++) {
                                    LiveScheduleEntity.LiveScheduleInfo schedule = scheduleInfos.get(j);

                                    if (recommendation.getLiveId().equalsIgnoreCase(schedule.getLiveId())) {
                                        recommendation.setLivescheduleinfo(schedule);
                                    }
                                }
                            }
                        }
                    }

                    entity = new BaseEntity<ArrayList<RecommendData>>();
                    ((BaseEntity<ArrayList<RecommendData>>) entity).setInfo(recommendations);
                }
                break;
                case 18: {

                    // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so
                    // the adapter is not called for this request.
                    if (liveids == null || (liveids != null && liveids.length <= 0)) {
                        this.cancel(true);
                        return null;
                    }


                    String jsonString2 = null;
                    // The title list is fetched only while titles is null, and it travels with the
                    // result as titleInfo.
                    if (null == titles) {
                        jsonString2 = new ApiClient(mContext).getJson(mContext, "/clt4/home/clt4/zb/zbv201307/tj/gg/index.json");
                        if (!TextUtils.isEmpty(jsonString2)) {
                            titles = JsonResponseParser.getInstance().parseObjectDirect(jsonString2, InfoTitleListEntity.class).getData();
                        }
                    }

                    ArrayList<LiveProgramEntity> list = new ArrayList<LiveProgramEntity>();

                    jsonString2 = null;
                    boolean flag = false;

                    // isRefetchNeeded also sets getDataFlag, which decides below whether the
                    // fetched programs are saved.
                    flag = isRefetchNeeded(liveids);

                    if (flag) {
                        // One request covers all ids for today's date string.
                        jsonString2 = new ApiClient(mContext).getLiveNewSchedule(mContext, liveids, AppUtils.getDateString(0, false));

                        if (!TextUtils.isEmpty(jsonString2)) {
                            LiveNewScheduleEntity data = JsonResponseParser.getInstance().parseLiveNewSchedule(jsonString2);


                            if (data != null && data.getInfo() != null && data.getInfo().size() > 0) {

                                list.addAll(data.getInfo());
                            }
                        }
                    } else {
                        // Cache path: one stored entry per id, in the order of liveids.
                        for (int i = 0; i < liveids.length; i++) {
                            list.add(LiveDbHelper.findByLiveId(mContext, liveids[i]));
                        }

                    }


                    // All channels' programs are flattened into one list in channel order, while
                    // livePrograms keeps each channel's share separate for saving.
                    ArrayList<LiveScheduleEntity.LiveScheduleInfo> allPrograms = new ArrayList<LiveScheduleEntity.LiveScheduleInfo>();
                    for (int i = 0; i < list.size(); i++) {

                        ArrayList<LiveScheduleEntity.LiveScheduleInfo> livePrograms = new ArrayList<LiveScheduleEntity.LiveScheduleInfo>();

                        List<LiveScheduleEntity.LiveScheduleInfo> programs = list.get(i).getPrograms();
                        if (programs != null && programs.size() > 0) {
                            livePrograms.addAll(programs);
                        }

                        allPrograms.addAll(livePrograms);
                        // Saving only happens on the network path, because getDataFlag is false
                        // exactly when the cache branch ran. Each channel gets its own thread, and
                        // the result is returned without waiting for them.
                        if (DownloadSettings.liveCacheEnabled && getDataFlag) {
                            new Thread(new SaveLiveInfosRunnable(this, livePrograms)).start();
                        }
                    }

                    Logger.debug(TAG, "---" + allPrograms.toString());
                    entity = new BaseEntity<ArrayList<LiveScheduleEntity.LiveScheduleInfo>>();
                    ((BaseEntity<ArrayList<LiveScheduleEntity.LiveScheduleInfo>>) entity).setInfo(allPrograms);
                    ((BaseEntity<ArrayList<LiveScheduleEntity.LiveScheduleInfo>>) entity).setTitleInfo(titles);

                }
                break;

                default:
                    break;

            }
        } catch (ApiException e) {
            Logger.error(TAG, e.toString());
            entity = new BaseEntity<Object>();
            entity.setCode(e.getCode());
            entity.setMsg(e.getMessage());
        }

        return entity;
    }

    /**
     * Returns true when schedules must come from the network, and stores the same value in
     * getDataFlag. With the live cache off the result is always true. Example: with ids A and B
     * both stored on the current day, each check sets false, so the caller reads both from
     * LiveDbHelper.
     */
    public boolean isRefetchNeeded(String[] liveids) {


        if (DownloadSettings.liveCacheEnabled) {
            // The first id that needs the network decides the result: an id with no stored update
            // date ends the loop. A mismatch clears the whole cache, so the ids after it have none.
            for (int i = 0; i < liveids.length; i++) {
                String updateDate = LiveDbHelper.getUpdateDate(mContext,
                        liveids[i]);
                if (!(TextUtils.isEmpty(updateDate))) {
                    // Equal day values mean the stored entry is current. When the loop does not
                    // break, the last id checked sets the result.
                    int day = AppUtils.getCurrentDate().getDate();
                    int savedDay = AppUtils.parseDay(updateDate);
                    if (day != savedDay) {
                        LiveDbHelper.clear(mContext);
                        getDataFlag = true;
                    } else {
                        getDataFlag = false;
                    }
                } else {
                    getDataFlag = true;
                    break;
                }
            }
        } else {
            getDataFlag = true;
        }

        return getDataFlag;

    }

    @Override
    protected void onPostExecute(BaseEntity<? extends Object> result) {
        // A non-null result with code 0 goes out under its own type. Anything else goes out under
        // type 100, with the original type in the third argument.
        if (result != null && (result == null || result.getCode() == 0)) {
            mAdapter.onDataLoaded(mPosition, mType, 0, result);
        } else {
            mAdapter.onDataLoaded(mPosition, 100, mType, result);
        }

    }

    /**
     * Must be called before execute for type 18, because the array is read on the background
     * thread.
     */
    public void setLiveids(String[] liveids) {
        this.liveids = liveids;
    }

}
