/*
 * Shows the names of the title items passed in the intent as a grid. A grid tap goes to
 * EditNavigationBarItemClickListener and the close button to EditNavigationBarClickListener, both
 * given this activity.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.zalvafen.video.cctv3.beans.TitleItemBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * All the items of a page's title bar (the intent's EXTRA_TITLE_ITEMS); a click opens the item,
 * the close button leaves.
 */
public class EditNavigationBarActivity extends BaseActivity {
	public static final String EXTRA_TITLE_ITEMS = "titleItems";
	List<TitleItemBeans> titleItems;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_navigation_bar);
		// The extra is required: the loop below iterates the list without a null check.
		titleItems = (List<TitleItemBeans>) getIntent().getSerializableExtra(EXTRA_TITLE_ITEMS);
		List<String> names = new ArrayList<String>();
		for (TitleItemBeans item : titleItems) {
			names.add(item.getName());
		}
		GridView grid = (GridView) findViewById(R.id.edit_navigation_grid);
		// Grid positions match indexes of titleItems, since names is built from it in the same
		// order.
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.edit_navigation_item, names));
		grid.setOnItemClickListener(new EditNavigationBarItemClickListener(this));
		findViewById(R.id.edit_navigation_close).setOnClickListener(new EditNavigationBarClickListener(this));
	}

	/** Leaves the editor. */
	void closeEdit(View v) {
		finish();
	}
}
