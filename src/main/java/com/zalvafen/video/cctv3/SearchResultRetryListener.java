/*
 * Retry button for SearchResultFragment. It sets manualRefresh first, so the hot-word reload's
 * result is shown to the user.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class SearchResultRetryListener implements View.OnClickListener {
  final SearchResultFragment fragment;

  SearchResultRetryListener(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.manualRefresh = true;
    // 重新加载热词
    fragment.loadHotWords();
  }
}
