/*
 * Background thread that loads up to 1000 contents for the fragment's content id. It converts each
 * entry of info.data into a VideoDetailItem with Gson and appends it to the fragment's
 * detailItems. It then points the hosting activity's detailList at that same list and sends
 * message 0 to the fragment's handler, which updates and refreshes the list.
 */
package com.zalvafen.video.cctv3.fragment;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.VideoDetailNewActivity;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class VideoListLoader extends Thread {
    final VDListFragment fragment;

    VideoListLoader(VDListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String json;
        JSONArray array;
        JSONObject obj;
        try {
            ApiClient client = new ApiClient(fragment.getActivity());
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("contentid", fragment.detail.getContentId()));
            json = client.queryContents(fragment.getActivity(), "1", 1, 1000, params,
                    new String[] { "description", "himgM7", "categoryId", "contentId", "productId", "length" });
            Logger.verbose(VDListFragment.TAG, "" + json);

            if (json != null && json.length() > 0) {
                obj = new JSONObject(json);
                // Items are read only when code is present and equals 0, info exists, total is
                // above 0 and data is present. Otherwise nothing is added, but the message is
                // still sent.
                if (obj.isNull("code") == false && obj.getInt("code") == 0) {
                    if (obj.isNull("info") == false) {
                        JSONObject infoObj = obj.getJSONObject("info");
                        if (infoObj.isNull("total") == false && infoObj.getInt("total") > 0) {
                            if (infoObj.isNull("data") == false) {
                                array = infoObj.getJSONArray("data");
                                int len = array.length();
                                for (int i = 0; i < len; i++) {
                                    json = array.getJSONObject(i).toString();
                                    VideoDetailItem detailItem = new Gson().fromJson(json, VideoDetailItem.class);
                                    fragment.detailItems.add(detailItem);
                                }
                                ((VideoDetailNewActivity) fragment.getActivity()).detailList = fragment.detailItems;
                            }
                        }
                    }
                }
            }
            // Any exception, including a JSON error or a failed cast, skips this message, so the
            // list is then not updated.
            fragment.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            Logger.error(VDListFragment.TAG, "getData exception: " + e.getMessage());
        }
    }
}
