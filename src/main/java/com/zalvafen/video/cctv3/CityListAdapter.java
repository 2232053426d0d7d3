/*
 * Serves activity.provinces to the ExpandableListView, with each province as a group and its city
 * strings as children. Nothing is cached: each call goes back to the activity's list, so the list
 * must be loaded before the adapter is attached. Views are recycled through the shared text
 * helper.
 */
package com.zalvafen.video.cctv3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.beans.Province;

/**
 * The provinces of the city list, each a group of its cities.
 */
class CityListAdapter extends BaseExpandableListAdapter {
	final CityListActivity activity;

	CityListAdapter(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getGroupCount() {
		return activity.provinces.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.provinces.get(groupPosition).getCities().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.provinces.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return activity.provinces.get(groupPosition).getCities().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids are only unique within a group; the first city of every province has id 0.
	 * BaseExpandableListAdapter combines them with the group id when a combined id is needed.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/** A province as its initial and its name. */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Province province = activity.provinces.get(groupPosition);
		// Two spaces separate the initial from the name, so initial "X" and name "Y" show as "X
		// Y".
		return text(R.layout.city_list_group, province.getInitial() + "  " + province.getProvince(), convertView,
				parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Cities are plain strings, so the child object is cast and shown as it is.
		return text(R.layout.city_list_city, (String) getChild(groupPosition, childPosition), convertView, parent);
	}

	/**
	 * A recycled view is reused as it is and only its text is reset; both layouts must have a
	 * TextView as their root, or the cast throws.
	 */
	private TextView text(int layout, String text, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(layout, parent, false));
		view.setText(text);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
