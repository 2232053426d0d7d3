/*
 * Background thread that reports the current item's play position to the watch-history API, using
 * the fragment's shared play data. The request is skipped when the play time is 0 or the content
 * id is empty, and play type "2" is sent as "3". Every exception, including one from a null play
 * type or a failed request, is caught and only printed, so starting this thread never affects the
 * caller.
 */
package com.zalvafen.video.cctv3.fragment;

import android.text.TextUtils;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.Logger;

class HistoryRecordThread extends Thread {
    final VideoPlayerFragment fragment;

    HistoryRecordThread(VideoPlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Logger.info(fragment.TAG, "add2History start mPlayData.getContentId() = " + fragment.playData.getContentId() + "mPlayData.getPlayTime() = " + fragment.playData.getPlayTime());
            if (fragment.playData.getPlayTime() != 0 && !TextUtils.isEmpty(fragment.playData.getContentId())) {
                Logger.info(fragment.TAG, "add2History: playTime = " + fragment.playData.getPlayTime() + ", contentID = " + fragment.playData.getContentId() + "， playType = " + fragment.playData.getPlayType());
                String playType = fragment.playData.getPlayType();
                // play type 2 is recorded in the history as type 3
                if (playType.equals("2")) playType = "3";
                ApiClient client = new ApiClient(fragment.context);
                // The play time is integer-divided by 1000 before sending, so for example 95500 is
                // sent as 95.
                String json = client.add2History(fragment.context, playType, fragment.playData.getContentId(),
                        fragment.playData.getPlayTime() == 0 ? 0 : fragment.playData.getPlayTime() / 1000, fragment.playData.getHistoryParam());
                Logger.debug(fragment.TAG, "add2History json: " + json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
