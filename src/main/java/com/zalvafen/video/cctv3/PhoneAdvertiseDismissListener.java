/*
 * Dismiss callback given to the phone screen's advertise fragment; its onDismiss body is empty, so
 * a dismissal triggers nothing here.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.callback.AdvertiseDismissCallback;

class PhoneAdvertiseDismissListener implements AdvertiseDismissCallback {

    final PhoneRecommendAreaLoadTask parent;

    PhoneAdvertiseDismissListener(PhoneRecommendAreaLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
    }
}
