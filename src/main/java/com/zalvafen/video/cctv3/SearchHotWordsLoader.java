/*
 * Fetches the hot-keyword JSON from a fixed path, parses it into loadedHotWords and signals the
 * fragment's handler: message 1 on success, 3 on an ApiException.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

class SearchHotWordsLoader implements Runnable {
    final SearchOriginalFragment fragment;

    SearchHotWordsLoader(SearchOriginalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            ApiClient apiClient = new ApiClient(fragment.context);
            String jsonContent = apiClient.getJson(fragment.context, "/clt4/ppb/cctv/cctvsubsy/ssp/hotkey/index.json");
            Logger.debug(fragment.tag, " hotwords = " + " " + jsonContent);
            // The list is stored before message 1 is sent, so the handler finds it filled when the
            // message runs.
            fragment.loadedHotWords = JsonResponseParser.getInstance().parseHotWord(jsonContent);
            fragment.handler.sendEmptyMessage(1);
        } catch (ApiException aex) {
            aex.printStackTrace();
            Logger.error(fragment.tag, aex.toString());
            fragment.handler.sendEmptyMessage(3);
        }
    }
}
