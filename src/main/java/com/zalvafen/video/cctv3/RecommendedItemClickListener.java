/*
 * Opens the title item whose index in titleItems equals the clicked view's id. Its click type,
 * click parameter and name go to AdvertiseHelper.open in a Bundle.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;

import com.zalvafen.video.cctv3.beans.TitleItemBeans;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.view.ItemClickListener;

class RecommendedItemClickListener implements ItemClickListener {
    final RecommendedActivity activity;

    RecommendedItemClickListener(RecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view) {
        // The view id must equal the item's list position; any other id picks another item or
        // throws IndexOutOfBoundsException.
        int idx = view.getId();
        TitleItemBeans tib = activity.titleItems.get(idx);
        Bundle b = new Bundle();
        b.putInt("clickType", tib.getClickType());
        b.putString("clickParam", tib.getClickParam());
        b.putString("title", tib.getName());
        AdvertiseHelper.open(activity, b);
    }
}
