/*
 * Callback that receives the clicked view and the recommendation item it shows.
 */
package com.zalvafen.video.cctv3.fragment;

import android.view.View;

import com.zalvafen.video.cctv3.beans.VideoEntity;

public interface OnRecommendItemClickListener {
    void onItemClick(View view, VideoEntity.VidoeInfo.VideoBean item);

}
