/*
 * Opens the detail screen for a tapped list row, using the click position as an index into
 * activity.listData, so that list must follow the adapter's order.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

class TopVideoListClickListener implements AdapterView.OnItemClickListener {
    final TopVideoActivity activity;
    
    TopVideoListClickListener(TopVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopVideoActivity.openDetail(activity, activity.listData.get(position));
    }

}
