/*
 * Builds a row of tappable texts from a list of title items, each text's view id being its item's
 * index, and appends an edit text last. Item taps go to the ItemClickListener, which can read the
 * index back from the view's id. The edit text instead starts EditNavigationBarActivity with the
 * items kept here.
 */
package com.zalvafen.video.cctv3.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvafen.video.cctv3.EditNavigationBarActivity;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.TitleItemBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's title bar: one text for each title item, its view id being the item's index, then an
 * edit button that opens the items in EditNavigationBarActivity.
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {
	private ItemClickListener listener;
	private ArrayList<TitleItemBeans> items = new ArrayList<TitleItemBeans>();
	private TextView editView;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	/** Shows the items, replacing those shown. */
	public void setItems(List<TitleItemBeans> titleItems) {
		removeAllViews();
		// Copying the list means later changes to the caller's list don't alter what the edit
		// screen is given.
		items = new ArrayList<TitleItemBeans>(titleItems);
		for (int i = 0; i < items.size(); i++) {
			TextView item = text(items.get(i).getName());
			// Ids run from 0 to size minus one; the third item, for example, gets id 2.
			item.setId(i);
			addView(item);
		}
		editView = text(getContext().getString(R.string.title_bar_edit));
		addView(editView);
	}

	private TextView text(String name) {
		TextView view = new TextView(getContext());
		view.setText(name);
		view.setGravity(Gravity.CENTER);
		view.setPadding(24, 16, 24, 16);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == editView) {
			getContext().startActivity(new Intent(getContext(), EditNavigationBarActivity.class)
					.putExtra(EditNavigationBarActivity.EXTRA_TITLE_ITEMS, items));
		} else {
			// Every view other than the edit text is an item text, so setOnItemClickListener must
			// be called before the first item tap.
			listener.onItemClick(v);
		}
	}
}
