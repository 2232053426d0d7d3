/*
 * Opens the screen for a tapped history row: content types "3" and "2" go to LiveInteractActivity,
 * and any other type goes to VideoDetailNewActivity. position indexes activity.historyList
 * directly, so that list must follow the adapter's order.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.cctv3.beans.HistoryEntity.HistoryBean;
import com.zalvafen.video.cctv3.db.FreeLiveDbHelper;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

class UserCenterHistoryClickListener implements AdapterView.OnItemClickListener {
    final UserCenterNewActivity activity;
    
    UserCenterHistoryClickListener(UserCenterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(activity.TAG, "onItemCLick position-->" + position);
        HistoryBean history = activity.historyList.get(position);
        // The live test reads getContentType, while the detail branch reads getContenttype; these
        // are two separate getters.
        if ("3".equals(history.getContentType()) || "2".equals(history.getContentType())) {
            Bundle bundle = new Bundle();
            // The same content id is put under liveid, liveId and contentId.
            bundle.putString("liveid", history.getContentId());
            bundle.putString("cover", history.getHimgM7());
            bundle.putString("liveId", history.getContentId());
            bundle.putString("contentId", history.getContentId());
            bundle.putString("title", history.getTitle());
            bundle.putString("auth_action", "comment_play_video");
            bundle.putString("ptype", "3");
            bundle.putBoolean("recommend", false);
            String freeliveId = FreeLiveDbHelper.queryFreeLiveId(UserCenterNewActivity.context, history.getContentId());
            // A stored free-live id counts only when it is non-empty and does not contain "null".
            // A live row opens only with such an id or when AppUtils.canPlayFreeLive allows it;
            // otherwise the tap does nothing.
            if (!TextUtils.isEmpty(freeliveId) && !freeliveId.contains("null")) {
                bundle.putString("freeliveId", freeliveId);
            }
            if (bundle.containsKey("freeliveId") || AppUtils.canPlayFreeLive(UserCenterNewActivity.context)) {
                Intent detailIntent = new Intent(UserCenterNewActivity.context, LiveInteractActivity.class);
                // auth_action is overwritten here, so the activity receives "play_video" rather
                // than the earlier "comment_play_video".
                bundle.putString("auth_action", "play_video");
                detailIntent.putExtras(bundle);
                UserCenterNewActivity.context.startActivity(detailIntent);
            }
        } else {
            Intent detailIntent = new Intent(UserCenterNewActivity.context, VideoDetailNewActivity.class);
            String type = history.getContenttype();
            if (!TextUtils.isEmpty(type)) {
                // Without a type, no clickParam extra is added. categoryId falls back to 0 when
                // empty, and both strings must be numeric or parsing throws NumberFormatException.
                // Example: type "1" with an empty categoryId calls getClickParam(0, 1).
                int categoryId = 0;
                if (!TextUtils.isEmpty(history.getCategoryId())) {
                    categoryId = Integer.valueOf(history.getCategoryId());
                }
                int clickParam = AdvertiseHelper.getClickParam(categoryId, Integer.parseInt(type));
                detailIntent.putExtra("clickParam", clickParam);

            }
            Bundle bundle = new Bundle();
            bundle.putString("cover", history.getHimgM7());
            bundle.putString("title", history.getTitle());
            bundle.putString("auth_action", "play_video");
            detailIntent.putExtras(bundle);
            detailIntent.putExtra("contentId", history.getContentId());
            UserCenterNewActivity.context.startActivity(detailIntent);
        }

    }

}
