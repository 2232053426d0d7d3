/*
 * Opens the screen for a tapped favorite: live items go to LiveInteractActivity and the rest go to
 * VideoDetailNewActivity. Both are started through the static UserCenterNewActivity.context.
 * position indexes activity.favoriteList directly, so that list must follow the adapter's order.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.cctv3.db.FreeLiveDbHelper;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

class UserCenterFavoriteClickListener implements AdapterView.OnItemClickListener {
    final UserCenterNewActivity activity;
    
    UserCenterFavoriteClickListener(UserCenterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(activity.TAG, "onItemCLick position-->" + position);
        // A null or empty list ignores the tap.
        if (activity.favoriteList == null || activity.favoriteList.size() == 0) {
            return;
        } else {
            if (activity.favoriteList.get(position).isLiveType()) {
                Bundle bundle = new Bundle();
                bundle.putString("contentId", activity.favoriteList.get(position).getContentId());
                bundle.putString("auth_action", "comment_play_video");
                bundle.putString("ptype", "3");
                String freeliveId = FreeLiveDbHelper.queryFreeLiveId(UserCenterNewActivity.context, activity.favoriteList
                        .get(position).getContentId());
                // A stored id counts only if it is non-empty and does not contain the text "null",
                // so "null" read back as a string is treated as missing.
                if (!TextUtils.isEmpty(freeliveId) && !freeliveId.contains("null")) {
                    bundle.putString("freeliveId", freeliveId);
                }
                // A live item opens only when a valid free-live id was found or
                // AppUtils.canPlayFreeLive allows it; otherwise the tap does nothing.
                if (bundle.containsKey("freeliveId") || AppUtils.canPlayFreeLive(UserCenterNewActivity.context)) {
                    Intent detailIntent = new Intent(UserCenterNewActivity.context, LiveInteractActivity.class);
                    detailIntent.putExtra("liveId", activity.favoriteList.get(position).getContentId());
                    // The content id reaches the activity twice: as the liveId extra and as
                    // contentId from the bundle.
                    detailIntent.putExtras(bundle);
                    UserCenterNewActivity.context.startActivity(detailIntent);
                }
            } else {
                Intent detailIntent = new Intent(UserCenterNewActivity.context, VideoDetailNewActivity.class);
                Bundle bundle = new Bundle();
                // clickParam is added only when a content type is present. The category id defaults
                // to 0 when empty, as in the history listener; the content type must be numeric, or
                // parsing throws NumberFormatException.
                if (!TextUtils.isEmpty(activity.favoriteList.get(position).getContentType())) {
                    String categoryId = activity.favoriteList.get(position).getCategoryId();
                    // clickParam is put as a String here, while the history listener puts an int
                    // extra under the same key.
                    bundle.putString("clickParam", ""
                            + String.valueOf(AdvertiseHelper.getClickParam(TextUtils.isEmpty(categoryId) ? 0
                                    : Integer.valueOf(categoryId), Integer.parseInt(activity.favoriteList.get(position)
                                    .getContentType()))));
                }
                // Non-live items get "play_video", while live items keep "comment_play_video".
                bundle.putString("auth_action", "play_video");
                detailIntent.putExtra("contentId", activity.favoriteList.get(position).getContentId());
                detailIntent.putExtras(bundle);
                UserCenterNewActivity.context.startActivity(detailIntent);
            }
        }
    }
}
