/*
 * Holds the icon, title and container views of one HomeAdapter row, together with that adapter.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HomeItemViewHolder {

    final HomeAdapter adapter;
    ImageView icon;
    TextView title;
    LinearLayout container;


    HomeItemViewHolder(HomeAdapter adapter) {
        this.adapter = adapter;
    }
}
