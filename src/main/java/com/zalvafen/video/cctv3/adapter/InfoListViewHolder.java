/*
 * Keeps the image, title and description views of one list row for reuse across recycled rows.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.TextView;

import com.zalvafen.video.cctv3.view.MyImageView;

class InfoListViewHolder {

    final InfoListAdapter adapter;
    MyImageView image;
    TextView title;
    TextView content;

    InfoListViewHolder(InfoListAdapter adapter) {
        this.adapter = adapter;
    }
}
