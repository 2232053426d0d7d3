/*
 * Opens the detail screen for a tapped grid cell, using the click position as an index into
 * activity.gridData, so that list must follow the adapter's order.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

class TopVideoGridClickListener implements AdapterView.OnItemClickListener {
    final TopVideoActivity activity;
    
    TopVideoGridClickListener(TopVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopVideoActivity.openDetail(activity, activity.gridData.get(position));

    }

}
