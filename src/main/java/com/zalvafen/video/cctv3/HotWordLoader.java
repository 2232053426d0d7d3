/*
 * Fetches the hot-keyword JSON off the UI thread and stores the parsed result in the fragment's
 * hotWordData. It then signals the fragment's handler with what 1 on success, or what 3 when the
 * request or parse throws ApiException.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

class HotWordLoader implements Runnable {
  
  final SearchResultFragment fragment;
  
  HotWordLoader (SearchResultFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void run() {
    
    try {
      String result = new ApiClient(fragment.context).getJson(fragment.context,
            "/clt4/ppb/cctv/cctvsubsy/ssp/hotkey/index.json");
      // hotWordData is assigned before message 1 is queued, so it is already set when that message
      // is handled.
      fragment.hotWordData = JsonResponseParser.getInstance().parseHotWord(result);
      fragment.handler.sendEmptyMessage(1);
    } catch (ApiException e) {
      e.printStackTrace();
      Logger.error(fragment.tag, e.toString());
      fragment.handler.sendEmptyMessage(3);
    }
    
  }

}
