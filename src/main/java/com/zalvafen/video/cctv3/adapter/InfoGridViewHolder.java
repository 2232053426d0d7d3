/*
 * Keeps the cover, title, description and badge views of one grid cell, so reused cells skip view
 * lookups.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.TextView;

import com.zalvafen.video.cctv3.view.MyImageView;

class InfoGridViewHolder {

    final InfoGridAdapter adapter;
    MyImageView image;
    TextView title;
    TextView content;
    MyImageView tag;

    InfoGridViewHolder(InfoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
