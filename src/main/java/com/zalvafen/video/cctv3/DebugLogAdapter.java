/*
 * Holds whatever list the debug screen assigns and draws each line as a plain TextView prefixed
 * with its 1-based number. getLogText cuts out a 1-based inclusive range for the report.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

/**
 * The debug screen's log lines, numbered from 1.
 */
class DebugLogAdapter extends BaseAdapter {
	final DebugInfoActivity activity;
	List<String> lines = new Vector<String>();

	DebugLogAdapter(DebugInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The views are built in code, with no layout, at 12sp text size.
		TextView view = convertView == null ? new TextView(activity) : (TextView) convertView;
		view.setText((position + 1) + " " + lines.get(position));
		view.setTextSize(12);
		return view;
	}

	/** The lines from start to end (numbered from 1, both included), or every line when all is set. */
	String getLogText(int start, int end, boolean all) {
		if (all) {
			start = 1;
			end = lines.size();
		}
		StringBuilder text = new StringBuilder();
		for (int i = Math.max(start, 1); i <= end && i <= lines.size(); i++) {
			text.append(lines.get(i - 1)).append('\n');
		}
		return text.toString();
	}
}
