/*
 * Click handler for an area tag, behaving exactly like the card handler: it takes the clicked
 * view's Bundle tag, logs its "title" and forwards the Bundle to the fragment's area listener.
 */
package com.zalvafen.video.cctv3.fragment;

import android.os.Bundle;
import android.view.View;

import com.zalvafen.video.cctv3.util.AppUtils;

class AreaCodeTagClickListener implements View.OnClickListener {
    final Areacode10Fragment fragment;

    AreaCodeTagClickListener(Areacode10Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = (Bundle) v.getTag();
        AppUtils.onEvent(10041, fragment.context, bundle.getString("title"));
        fragment.listener.onAreaSelected(bundle);
    }
}
