/*
 * Passes each advertise bundle that the attached advertise fragment reports to
 * AdvertiseHelper.open, using the context of the mail registration activity held by the
 * RecommendAreaLoadTask that created it.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;

import com.zalvafen.video.cctv3.callback.AdvertiseBundleCallback;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;

class AdvertiseBundleListener implements AdvertiseBundleCallback {

    final RecommendAreaLoadTask parent;

    AdvertiseBundleListener(RecommendAreaLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAdvertiseBundle(Bundle bundle) {
        AdvertiseHelper.open(parent.activity.context, bundle);
    }
}
