/*
 * Background task that fills the recommendation fragment's two lists, first the "like" programs
 * and then the related ones. Each list is requested as page 1 of 6 items with the same extra
 * fields. After each part, a layout id is published as a progress marker, and onProgressUpdate
 * passes it to setLoadProgress on the UI thread. The task result is always -1.
 */
package com.zalvafen.video.cctv3.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class RecommendDataTask extends AsyncTask<String, Integer, Integer> {
    final VDRecommendFragment fragment;

    RecommendDataTask(VDRecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Each request sits in its own try block, so an ApiException in the first still lets the
     * second run; the marker for a failed part is not published. Only ApiException is caught.
     */
    protected Integer loadRecommendData(String... params) {
        ApiClient apiClient = new ApiClient(fragment.context);
        try {
            List<BasicNameValuePair> likeParams = new ArrayList<>();
            likeParams.add(new BasicNameValuePair("contentType", fragment.contentType));
            String likeJson = apiClient.getLikeProgram(fragment.context, likeParams, fragment.contentId, fragment.productId,
                    1, 6, new String[] { "imgM6", "imgM7", "productId", "categoryId" }, 1);
            Logger.debug(VDRecommendFragment.TAG, "getLikeProgram json = " + likeJson);
            if (!TextUtils.isEmpty(likeJson)) {
                VideoEntity likeEntity = JsonResponseParser.getInstance().parseObject(likeJson, VideoEntity.class);
                Logger.debug(VDRecommendFragment.TAG, likeEntity.toString());
                // Parsed items are appended to whatever the list already holds.
                fragment.likeList.addAll(likeEntity.getInfo().getData());
            }
            // This layout id only marks which part finished, and it is published even when the
            // response was empty.
            publishProgress(R.layout.vd_recommend_fragment);
        } catch (ApiException e) {
            Logger.error(VDRecommendFragment.TAG, e.toString());
        }

        try {
            String relatedJson = apiClient.getRelatedProgram(fragment.context, fragment.contentId, fragment.productId,
                    1, 6, new String[] { "imgM6", "imgM7", "productId", "categoryId" }, 1);
            Logger.debug(VDRecommendFragment.TAG, "getRelatedProgram json = " + relatedJson);
            if (!TextUtils.isEmpty(relatedJson)) {
                VideoEntity relatedEntity = JsonResponseParser.getInstance().parseObject(relatedJson, VideoEntity.class);
                Logger.debug(VDRecommendFragment.TAG, relatedEntity.toString());
                fragment.relatedList.addAll(relatedEntity.getInfo().getData());
            }
            publishProgress(R.layout.vd_recommend_fragment_item);
        } catch (ApiException e) {
            Logger.error(VDRecommendFragment.TAG, e.toString());
        }
        return -1;
    }

    /**
     * Called through onProgressUpdate on the UI thread, and only the first value of each update is
     * used.
     */
    protected void updateProgress(Integer... segment) {
        super.onProgressUpdate(segment);
        fragment.setLoadProgress(segment[0]);
    }

    @Override
    protected Integer doInBackground(String... params) {
        return loadRecommendData(params);
    }

    @Override
    protected void onProgressUpdate(Integer... segment) {
        updateProgress(segment);
    }
}
