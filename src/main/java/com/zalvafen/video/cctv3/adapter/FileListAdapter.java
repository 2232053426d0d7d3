/*
 * Shows each element of fileList by its File name in a search_text_item row. updateFileList swaps
 * the whole list, and getCount, getItem and getView then read the new one.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;

import java.io.File;
import java.util.List;

/**
 * Rows of folders, each showing its name.
 */
public class FileListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Each element must be a File, because getView casts it.
	 */
	public List fileList;

	public FileListAdapter(Context context, List fileList) {
		this.context = context;
		this.fileList = fileList;
	}

	/** Shows fileList in place of the rows before. */
	public void updateFileList(List fileList) {
		this.fileList = fileList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflated layout's root is cast to TextView, and a recycled row is reused with only
		// its text replaced.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.search_text_item, parent, false));
		row.setText(((File) fileList.get(position)).getName());
		return row;
	}
}
