/*
 * Dismiss callback given to the mail screen's advertise fragment; onDismiss has an empty body, so
 * a dismissal triggers no action here.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.callback.AdvertiseDismissCallback;

class AdvertiseDismissListener implements AdvertiseDismissCallback {

    final RecommendAreaLoadTask parent;

    AdvertiseDismissListener(RecommendAreaLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
    }
}
