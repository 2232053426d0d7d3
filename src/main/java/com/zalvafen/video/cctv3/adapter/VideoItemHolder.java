/*
 * Holds the views of one VideoItemAdapter row (cover, texts, picture and content layout) as
 * package fields with no logic of their own, plus the owning adapter.
 */
package com.zalvafen.video.cctv3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvafen.video.cctv3.view.MyImageView;

class VideoItemHolder {
    ImageView coverView;
    View typeLayout;
    TextView nameView;
    TextView directorView;
    TextView actorView;
    TextView areaView;
    TextView typeView;
    TextView timeView;
    TextView statusView;
    TextView numberView;
    MyImageView picView;
    TextView extraView;
    RelativeLayout contentLayout;
    final VideoItemAdapter adapter;

    VideoItemHolder(VideoItemAdapter adapter) {
        this.adapter = adapter;
    }
}
