/*
 * Fetches a TV programme's episodes on a background thread. The content id of the activity's
 * videoDetail is sent as the only filter, and a reply with code 0 and a positive info.total has
 * each info.data entry parsed by Gson into a VideoDetailItem appended to the activity's videoList.
 * The whole list is then numbered in descending order. A completion message 0 is sent to the
 * activity's handler in every case.
 */
package com.zalvafen.video.cctv3;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class DownloadTVDataThread extends Thread {

    final DownloadTVActivity activity;

    DownloadTVDataThread(DownloadTVActivity downloadtvactivity)
    {
        super();
        activity = downloadtvactivity;
    }


    public void run()
    {
        String result = null;
        try
        {
            ApiClient appClient = new ApiClient(activity.context);
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

            String contentid=activity.videoDetail.getContentId();
            params.add(new BasicNameValuePair("contentid", contentid));

            result = appClient.queryContents(activity.context, "1", 1, 1000, params,
					new String[] {"contentId", "productId" });
            if(result != null && result.length() > 0) {
                JSONObject base = new JSONObject(result);

                // Anything but code 0 with an info object leaves the list as it was; a field of
                // the wrong type throws into the catch below.
                if(!base.isNull("code") && base.getInt("code") == 0 && !base.isNull("info")) {
                    JSONObject info = base.getJSONObject("info");

                    if(!info.isNull("total") && info.getInt("total") > 0 && !info.isNull("data")) {
                        JSONArray datas = info.getJSONArray("data");
                        for(int i = 0; i < datas.length(); i++) {
                            JSONObject data = datas.getJSONObject(i);
                            String jsonString=data.toString();
                            Gson gson = new Gson();
                            VideoDetailItem videoDetailItem = gson.fromJson(jsonString,VideoDetailItem.class);
                        	activity.videoList.add(videoDetailItem);
                        	
                        }
                        // number the episodes in descending order
                        for(int k = 0; k<activity.videoList.size(); k++) {
                        	// Numbers are list size minus index as text, so 4 items read "4", "3",
                        	// "2", "1" from first to last.
                        	activity.videoList.get(k).setShowNum(""+(activity.videoList.size()-k));
                        }
                    }
                }
            }

        }
        catch(Exception e) {

            // The error is logged and not rethrown; any items added before it remain.
            Logger.e(activity.TAG, "getData exception: "+e.getMessage());
        }
        finally {
            // In finally so the screen is told to stop waiting even when loading fails.
            activity.handler.sendEmptyMessage(0);
        }
    }
}
