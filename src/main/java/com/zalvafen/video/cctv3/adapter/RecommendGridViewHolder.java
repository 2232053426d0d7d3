/*
 * Keeps the cover image view of one recommendation grid cell for reuse.
 */
package com.zalvafen.video.cctv3.adapter;

import com.zalvafen.video.cctv3.view.MyImageView;

class RecommendGridViewHolder {
    final RecommendGridAdapter adapter;
    MyImageView image;

    RecommendGridViewHolder(RecommendGridAdapter adapter) {
        this.adapter = adapter;
    }
}
