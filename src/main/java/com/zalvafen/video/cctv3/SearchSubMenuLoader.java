/*
 * Fetches the category JSON from a fixed path, parses it into loadedSubMenus and sends message 1,
 * which SearchHandler answers by showing the sub-menus.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

class SearchSubMenuLoader implements Runnable {
    final SearchActivity activity;

    SearchSubMenuLoader(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The client is built from the static SearchActivity.context, not from this activity
            // field.
            ApiClient apiClient = new ApiClient(SearchActivity.context);
            String jsonContent = apiClient.getJson(SearchActivity.context, "/clt4/ppb/cctv/cctvsubsy/ssp/scpt/index.json");
            Logger.debug(activity.tag, " subMenes = " + " " + jsonContent);
            activity.loadedSubMenus = JsonResponseParser.getInstance().parseCategoryItem(jsonContent);
            activity.handler.sendEmptyMessage(1);
        } catch (ApiException aex) {
            aex.printStackTrace();
            Logger.error(activity.tag, aex.toString());
        }
    }
}
