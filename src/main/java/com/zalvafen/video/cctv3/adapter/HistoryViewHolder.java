/*
 * Keeps the checkbox, cover, title, watch-time and divider views of one history row, so that
 * recycled rows skip repeated view lookups.
 */
package com.zalvafen.video.cctv3.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvafen.video.cctv3.view.MyImageView;

class HistoryViewHolder {

    final HistoryAdapter adapter;
    CheckBox checkBox;
    MyImageView image;
    TextView title;
    TextView watchedTime;
    View divider;

    HistoryViewHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
