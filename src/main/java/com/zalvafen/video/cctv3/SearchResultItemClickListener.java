/*
 * Handles taps on the search result list. A result row opens VideoDetailNewActivity with that
 * item's content and product ids. A row past the results asks the fragment to load more.
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.cctv3.db.DownloadDao2;
import com.zalvafen.video.cctv3.util.AppUtils;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
  final SearchResultFragment fragment;

  SearchResultItemClickListener(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // Row 0 is the list's header, so row n reads resultList index n - 1; rows past the results go to
    // loadMore instead.
    if (position <= fragment.resultList.size()) {
      // Example: with 10 results, position 10 reads index 9, and position 11 goes to loadMore. A
      // row opens only if its product is already downloaded or the network is available; otherwise
      // the tap does nothing.
      if (DownloadDao2.isDownloaded(fragment.context, fragment.resultList
          .get(position - 1).getProductID())
          || AppUtils.isNetworkAvailable(fragment.context)) {
      
      Intent intent = new Intent();
      intent.setClass(fragment.context, VideoDetailNewActivity.class);
      // clickParam is sent as the string "6", not as an int extra.
      intent.putExtra("clickParam", String.valueOf(6));
      intent.putExtra("contentId",
          fragment.resultList.get(position - 1).getContentId());
      intent.putExtra("productId",
          fragment.resultList.get(position - 1).getProductID());
      fragment.context.startActivity(intent);
      }
    } else {
      fragment.loadMore();
    }
  }
}
