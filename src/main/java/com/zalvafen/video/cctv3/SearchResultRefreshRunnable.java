/*
 * Wraps fragment.refresh() in a Runnable so it can be posted and run later.
 */
package com.zalvafen.video.cctv3;

class SearchResultRefreshRunnable implements Runnable {
  final SearchResultFragment fragment;

  SearchResultRefreshRunnable(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.refresh();
  }

}
