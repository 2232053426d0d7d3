/*
 * Retry button for SearchResultFragment_new. It sets manualRefresh before reloading hot words, so
 * the handler reports success or failure to the user.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class SearchResultNewRetryListener implements View.OnClickListener {
  final SearchResultFragment_new fragment;

  SearchResultNewRetryListener(SearchResultFragment_new fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.manualRefresh = true;
    // 重新加载热词
    fragment.loadHotWords();
  }
}
