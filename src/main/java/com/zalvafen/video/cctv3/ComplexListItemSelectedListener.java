/*
 * Records the list's current selection, such as one moved by key focus, in
 * ComplexListActivity.selectedPosition; losing the selection leaves the last position in place.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

class ComplexListItemSelectedListener implements AdapterView.OnItemSelectedListener {

	ComplexListItemSelectedListener(ComplexListActivity complexListActivity) {
		activity = complexListActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

	final ComplexListActivity activity;
}
