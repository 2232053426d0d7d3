/*
 * Builds the city picker screen: the bundled province list is parsed once with Gson into
 * provinces, which the adapter reads on every call and the scroll listener also receives. The
 * fields are package-visible so that the adapter and listener classes, which each receive this
 * activity, can reach them.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.Province;

import java.io.InputStreamReader;
import java.util.List;

/**
 * The city list: provinces (from res/raw/city_list.json) that open to show their cities, a
 * floating header naming the province at the top, buttons to open or close all and to confirm.
 */
public class CityListActivity extends BaseActivity {
	Context context;
	ExpandableListView listView;
	BaseExpandableListAdapter adapter;
	int currentGroup;
	boolean isExpanded;
	TextView expandButton;
	View floatingHeader;
	TextView headerText;
	List<Province> provinces;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_activity);
		context = this;
		// The anonymous TypeToken subclass keeps the generic type List<Province> at run time so
		// Gson builds Province objects rather than maps. This must come before setAdapter, since
		// CityListAdapter.getGroupCount calls provinces.size() and a null list would throw.
		provinces = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.city_list)),
				new TypeToken<List<Province>>() {
				}.getType());
		listView = (ExpandableListView) findViewById(R.id.city_list);
		adapter = new CityListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new CityListGroupClickListener(this));
		listView.setOnGroupExpandListener(new CityListGroupExpandListener(this));
		// The scroll listener is given the parsed list itself, not a copy, so it sees the same
		// provinces as the adapter.
		listView.setOnScrollListener(new CityListScrollListener(this, provinces));
		expandButton = (TextView) findViewById(R.id.city_list_expand);
		expandButton.setOnClickListener(new CityListExpandClickListener(this));
		floatingHeader = findViewById(R.id.city_list_header);
		headerText = (TextView) findViewById(R.id.city_list_header_text);
		// The floating header and the expand button each get their own listener built on this
		// activity.
		floatingHeader.setOnClickListener(new CityListCollapseClickListener(this));
		findViewById(R.id.city_list_confirm).setOnClickListener(new CityListConfirmClickListener(this));
	}
}
