/*
 * Handles taps on SearchResultFragment_new's result list. A result row opens
 * VideoDetailNewActivity with its content and product ids. A row past the results requests the
 * next page through search().
 */
package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.cctv3.db.DownloadDao2;
import com.zalvafen.video.cctv3.util.AppUtils;

class SearchResultNewItemClickListener implements AdapterView.OnItemClickListener {
  final SearchResultFragment_new fragment;

  SearchResultNewItemClickListener(SearchResultFragment_new fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // Row 0 is the list's header, so row n reads resultList index n - 1.
    if (position <= fragment.resultList.size()) {
      // The detail screen opens only if the product is downloaded or the network is up; otherwise
      // the tap is ignored.
      if (DownloadDao2.isDownloaded(fragment.context, fragment.resultList
          .get(position - 1).getProductID())
          || AppUtils.isNetworkAvailable(fragment.context)) {
      
      Intent intent = new Intent();
      intent.setClass(fragment.context, VideoDetailNewActivity.class);
      intent.putExtra("clickParam", String.valueOf(6));
      intent.putExtra("contentId",
          fragment.resultList.get(position - 1).getContentId());
      intent.putExtra("productId",
          fragment.resultList.get(position - 1).getProductID());
      fragment.context.startActivity(intent);
      }
    } else {
      // pageNo is static, so one page counter is shared by all SearchResultFragment_new instances.
      // It is increased before search() so that call asks for the following page, e.g. page 1
      // becomes 2.
      SearchResultFragment_new.pageNo++;
      fragment.search();
    }
  }
}
