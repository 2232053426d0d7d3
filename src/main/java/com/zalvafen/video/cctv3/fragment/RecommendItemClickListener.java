/*
 * Click handler bound to one recommendation item when it is built. On click it hands the view and
 * that item to the fragment's item listener if one is set, and it logs the click either way.
 */
package com.zalvafen.video.cctv3.fragment;

import android.view.View;

import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.util.Logger;

class RecommendItemClickListener implements View.OnClickListener {
    final VDRecommendFragment fragment;
    final VideoEntity.VidoeInfo.VideoBean bean;

    RecommendItemClickListener(VDRecommendFragment fragment, VideoEntity.VidoeInfo.VideoBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (fragment.itemClickListener != null) {
            fragment.itemClickListener.onItemClick(v, bean);
        }
        Logger.info(VDRecommendFragment.TAG,"view.setOnClickListener");
    }
}
