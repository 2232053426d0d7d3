/*
 * Fetches the recommend-area JSON off the main thread, then on the main thread parses it with Gson
 * and adds an AttachAdvertiseFragment to the phone activity's advertise container. doInBackground
 * and onPostExecute only delegate to loadRecommendArea and onRecommendLoaded. The fragment gets
 * bundle and dismiss listeners bound to this task, so a bundle it reports opens through the
 * activity's context.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.callback.AdvertiseBundleCallback;
import com.zalvafen.video.cctv3.callback.AdvertiseDismissCallback;
import com.zalvafen.video.cctv3.fragment.AttachAdvertiseFragment;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.Logger;

/**
 * Loads the advertise area and attaches it to the phone registration screen.
 */
class PhoneRecommendAreaLoadTask extends AsyncTask<Void, Void, String> {

    final OneKeyRegisterSuccessByPhoneNumberActivity activity;

    PhoneRecommendAreaLoadTask(OneKeyRegisterSuccessByPhoneNumberActivity activity) {
        super();
        this.activity = activity;
    }

    protected String loadRecommendArea(Void... params) {
        // Starts empty so a failed request still returns a non-null string.
        String jsonResult = "";
        try {
            jsonResult = new ApiClient(activity.context).getJson(activity.context, "/clt4/home/clt4/qt/khdtg/tpw/index.json");
        } catch(Exception e) {
            // cancel(true) marks the task cancelled, so AsyncTask calls onCancelled instead of
            // onPostExecute and no fragment is added.
            this.cancel(true);
            Logger.e(activity.tag, "getMore exception: " + e.getMessage());
        }
        return jsonResult;
    }

    protected void onRecommendLoaded(String json_result) {
        super.onPostExecute(json_result);
        // Any failure below, such as malformed JSON or a null area, which Gson returns for empty
        // input, is caught and printed, leaving the screen without the fragment.
        try {
        AdvertiseBundleCallback mAdvertiseBundleCallback = new PhoneAdvertiseBundleListener(this);
        AdvertiseDismissCallback mAdvertiseDismissCallback = new PhoneAdvertiseDismissListener(this);
        Gson gson = new Gson();
        Logger.d("TAG", "key_json" + json_result);
        RecommendArea recommendArea = gson.fromJson(json_result, RecommendArea.class);
        // The fragment is added only for area code 74, and isDestroyed skips the transaction once
        // the activity has gone.
        if (recommendArea.getAreaCode() == 74 && !activity.isDestroyed()) {
            AttachAdvertiseFragment attachAdvertiseFragment = new AttachAdvertiseFragment();
            attachAdvertiseFragment.setup(recommendArea, mAdvertiseBundleCallback, mAdvertiseDismissCallback);
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.ll_advertise_attach_area, attachAdvertiseFragment);
            // commitAllowingStateLoss lets the add go through even after the activity's state was
            // saved, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
        }catch (Exception e){
            e.printStackTrace();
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
