/*
 * Downloads the JSON at the path given at construction in the background and parses it into an
 * IndexPath. The result goes to the owning BaseActivity's onIndexPathLoaded along with the data
 * type. An empty reply or an ApiException yields null, which is still delivered, so the activity
 * callback must handle null.
 */
package com.zalvafen.video.cctv3.asynctasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalvafen.video.cctv3.BaseActivity;
import com.zalvafen.video.cctv3.beans.IndexPath;
import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

public class LoadDataFromOMS extends AsyncTask<Object, Object, IndexPath> {
    private final String TAG = "LoadDataFromOMS";
    private String mPath;
    private BaseActivity mActivity;
    /**
     * Passed back unchanged so the activity can tell which load finished.
     */
    private int mDataType;

    public LoadDataFromOMS(String path, BaseActivity activity, int type) {
        mPath = path;
        mActivity = activity;
        mDataType = type;
    }

    @Override
    protected IndexPath doInBackground(Object... params) {
        try {
            ApiClient client = new ApiClient(mActivity.getBaseContext());
            String jsonString = client.getJson(mActivity.getBaseContext(), mPath);
            Logger.info(TAG, "json = " + jsonString);
            // An empty reply skips parsing and returns null directly.
            return TextUtils.isEmpty(jsonString) ? null : JsonResponseParser.getInstance().parseObjectDirect(jsonString,
                    IndexPath.class);

        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(IndexPath indexPath) {
        mActivity.onIndexPathLoaded(indexPath, mDataType);
    }
}
