/*
 * Binds each TopVideonBeans to an image_item cell. The cell's three views are kept in an
 * ItemViewHolder stored as the cell's tag, so a recycled cell skips the findViewById lookups. The
 * cover, title and cast are written again on every call.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.TopVideonBeans;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.List;

/**
 * Cover cells of the top-video ranking: the cover, the title and the cast below it.
 */
public class ImageItemAdapter extends BaseAdapter {
	private final Context context;
	private final List<TopVideonBeans> items;

	public ImageItemAdapter(Context context, List<TopVideonBeans> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the place in the list, not the video.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// The cell is inflated and its holder built only when the list offers no recycled view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false);
			holder = new ItemViewHolder(this);
			holder.coverView = (MyImageView) convertView.findViewById(R.id.image_item_cover);
			holder.titleView = (TextView) convertView.findViewById(R.id.image_item_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.image_item_subtitle);
			convertView.setTag(holder);
		} else {
			// A recycled cell carries the holder that was stored when that cell was first
			// inflated.
			holder = (ItemViewHolder) convertView.getTag();
		}
		TopVideonBeans item = items.get(position);
		// All three views are set on every bind, so a recycled cell never keeps the previous
		// item's cover or text.
		holder.coverView.setImage(item.getCover());
		holder.titleView.setText(item.getTitle());
		holder.subtitleView.setText(item.getCast());
		return convertView;
	}
}
