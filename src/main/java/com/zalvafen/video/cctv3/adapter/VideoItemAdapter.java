/*
 * Shows one row per programme, inflating video_item only when the list offers no recycled row. The
 * four views of a new row are found once and kept in a VideoItemHolder set as the row's tag. A
 * recycled row skips those lookups and only rebinds the bean at its position. Item ids are just
 * positions.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.List;

/**
 * Rows of programmes: the picture, the title, the length and the description.
 */
public class VideoItemAdapter extends BaseAdapter {
	private final Context context;
	private final List<VideoEntity.VidoeInfo.VideoBean> videos;

	public VideoItemAdapter(Context context, List<VideoEntity.VidoeInfo.VideoBean> videos) {
		this.context = context;
		this.videos = videos;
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
		VideoItemHolder holder;
		// The else branch relies on every row this adapter returns carrying the holder set as its
		// tag here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
			holder = new VideoItemHolder(this);
			holder.picView = (MyImageView) convertView.findViewById(R.id.video_item_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.video_item_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.video_item_time);
			holder.extraView = (TextView) convertView.findViewById(R.id.video_item_extra);
			convertView.setTag(holder);
		} else {
			holder = (VideoItemHolder) convertView.getTag();
		}
		VideoEntity.VidoeInfo.VideoBean video = videos.get(position);
		holder.picView.setImage(video.getHimgM7());
		holder.nameView.setText(video.getTitle());
		// The length goes into the video_length string resource's placeholder as getLength returns
		// it.
		holder.timeView.setText(context.getString(R.string.video_length, video.getLength()));
		holder.extraView.setText(video.getDescription());
		return convertView;
	}
}
