package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;

import java.util.List;

/**
 * Rows of a title and a state, one for each bean of a list; a subclass binds a bean to them.
 */
public abstract class RowAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected final List<T> items;

	public RowAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.user_list_item, parent, false);
		}
		bind(items.get(position), (TextView) convertView.findViewById(R.id.row_title),
				(TextView) convertView.findViewById(R.id.row_state));
		return convertView;
	}

	/** Shows item in the row's title and state. */
	protected abstract void bind(T item, TextView title, TextView state);
}
