/*
 * Fetches the recommend-area JSON in the background, then on the main thread parses it with
 * RecommendArea.parse and adds an AttachAdvertiseFragment to the mail activity's advertise
 * container. doInBackground and onPostExecute only delegate to loadRecommendArea and
 * onRecommendLoaded. The fragment gets AdvertiseBundleListener and AdvertiseDismissListener bound
 * to this task, which reach the activity's context through the activity field.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.callback.AdvertiseBundleCallback;
import com.zalvafen.video.cctv3.callback.AdvertiseDismissCallback;
import com.zalvafen.video.cctv3.fragment.AttachAdvertiseFragment;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * Loads the advertise area and attaches it to the mail registration screen.
 */
class RecommendAreaLoadTask extends AsyncTask<Void, Void, String> {

    final OneKeyRegisterSuccessByMailActivity activity;

    RecommendAreaLoadTask(OneKeyRegisterSuccessByMailActivity activity) {
        super();
        this.activity = activity;
    }

    protected String loadRecommendArea(Void... params) {
        // Starts empty so a failed request still returns a non-null string, which parse then turns
        // into null.
        String jsonResult = "";
        try {
            jsonResult = new ApiClient(activity.context).getJson(activity.context, "/clt4/home/clt4/qt/khdtg/tpw/index.json");
        } catch(Exception e) {
            // cancel(true) marks the task cancelled, so AsyncTask calls onCancelled instead of
            // onPostExecute and the fragment step never runs.
            this.cancel(true);
            Logger.e(activity.tag, "getMore exception: " + e.getMessage());
        }
        return jsonResult;
    }

    protected void onRecommendLoaded(String json_result) {
        super.onPostExecute(json_result);
        // Both listeners hold this task, which is how a reported bundle later reaches the
        // activity's context.
        AdvertiseBundleCallback mAdvertiseBundleCallback = new AdvertiseBundleListener(this);
        AdvertiseDismissCallback mAdvertiseDismissCallback = new AdvertiseDismissListener(this);
        Logger.d("TAG", "key_json" + json_result);
        // An empty reply, or one that is not an area such as an error page, gives null.
        RecommendArea recommendArea = RecommendArea.parse(json_result);
        // Only a parsed area with code 74 gets a fragment; a null or any other code leaves the
        // container untouched.
        if(recommendArea != null && recommendArea.getAreaCode() == 74) {
            AttachAdvertiseFragment attachAdvertiseFragment = new AttachAdvertiseFragment();
            attachAdvertiseFragment.setup(recommendArea, mAdvertiseBundleCallback, mAdvertiseDismissCallback);
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.llyt_advertise_attach_area, attachAdvertiseFragment);
            // commitAllowingStateLoss lets the add proceed even after the activity's state was
            // saved, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadRecommendArea(params);
    }

    @Override
    protected void onPostExecute(String jsonResult) {
        onRecommendLoaded(jsonResult);
    }
}
