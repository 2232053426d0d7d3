/*
 * Does the same hot-keyword load as HotWordLoader, but for SearchResultFragment_new. The parsed
 * result goes into that fragment's hotWordData, and its handler gets 1 on success or 3 on
 * ApiException.
 */
package com.zalvafen.video.cctv3;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;

class HotWordNewLoader implements Runnable {

  final SearchResultFragment_new fragment;

  HotWordNewLoader(SearchResultFragment_new fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {

    try {
      String result = new ApiClient(fragment.context)
          .getJson(fragment.context,
              "/clt4/ppb/cctv/cctvsubsy/ssp/hotkey/index.json");
      // Written before the success message is sent, so it is in place when the handler acts on
      // code 1.
      fragment.hotWordData = JsonResponseParser.getInstance()
          .parseHotWord(result);
      fragment.handler.sendEmptyMessage(1);
    }
    catch (ApiException e) {
      e.printStackTrace();
      // Only ApiException is caught here; the error is logged under the fragment's tag before code
      // 3 goes out.
      Logger.error(fragment.tag, e.toString());
      fragment.handler.sendEmptyMessage(3);
    }

  }

}
