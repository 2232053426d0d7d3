/*
 * Forwards each advertise bundle from the fragment callback to AdvertiseHelper.open, using the
 * context of the phone registration activity held by the PhoneRecommendAreaLoadTask that created
 * it.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;

import com.zalvafen.video.cctv3.callback.AdvertiseBundleCallback;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;

class PhoneAdvertiseBundleListener implements AdvertiseBundleCallback {

    final PhoneRecommendAreaLoadTask parent;

    PhoneAdvertiseBundleListener(PhoneRecommendAreaLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAdvertiseBundle(Bundle bundle) {
        AdvertiseHelper.open(parent.activity.context, bundle);
    }
}
