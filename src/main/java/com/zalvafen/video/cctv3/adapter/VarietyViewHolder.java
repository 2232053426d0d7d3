/*
 * Keeps the views of one variety row, including the top area and action button that receive click
 * listeners, plus a selected flag that starts false.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvafen.video.cctv3.view.MyImageView;

public class VarietyViewHolder {

    final VarietyAdapter adapter;
    MyImageView image;
    TextView title;
    TextView time;
    TextView button;
    TextView divider;
    RelativeLayout topLayout;
    boolean selected;

    public VarietyViewHolder(VarietyAdapter adapter) {
        this.adapter = adapter;
        this.selected = false;
    }
}
