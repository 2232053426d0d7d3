/*
 * Shows a list of series videos, each with a cover image and title, from the list given to the
 * constructor. getView reuses rows through a VideoViewHolder kept in the view tag and attaches a
 * VideoClickListener on each bind. That listener builds a playback Bundle and hands it to the
 * AdvertiseBundleCallback held here.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.SeriesBean;
import com.zalvafen.video.cctv3.callback.AdvertiseBundleCallback;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.List;

public class SeriesVideoAdapter extends BaseAdapter {

    private List<SeriesBean.VideoBeans> videos;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so VideoClickListener can reach it through its owner.
     */
    AdvertiseBundleCallback callback;

    private String tag;

    public SeriesVideoAdapter(List<SeriesBean.VideoBeans> videos, Context context,
            AdvertiseBundleCallback callback) {
        super();
        this.videos = videos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SeriesBean.VideoBeans video = videos.get(position);
        VideoViewHolder vHolder = null;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            vHolder = new VideoViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.vd_correlation_view_item, null);
            vHolder.coverView = (MyImageView) convertView
                    .findViewById(R.id.vd_recommend_fragment_item);
            vHolder.titleView = (TextView) convertView.findViewById(R.id.vd_recommend_item_title);
            convertView.setTag(vHolder);
        } else {
            vHolder = (VideoViewHolder) convertView.getTag();
        }

        vHolder.titleView.setText(video.getTitle());

        vHolder.coverView.setImage(video.getCover());
        // Set on every bind so a recycled row opens the video it now shows, not the one it was
        // created for.
        convertView.setOnClickListener(new VideoClickListener(this, video));

        return convertView;
    }
}
