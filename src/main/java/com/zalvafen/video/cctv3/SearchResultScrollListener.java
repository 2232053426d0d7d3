/*
 * Stamps the result list's update-time view with the current time when scrolling comes to rest at
 * the last row. Scroll position events are ignored.
 */
package com.zalvafen.video.cctv3;

import android.widget.AbsListView;

import java.text.SimpleDateFormat;
import java.util.Date;

class SearchResultScrollListener implements AbsListView.OnScrollListener {
  final SearchResultFragment fragment;

  SearchResultScrollListener(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // 滑动状态改变时触发的回调,有三种状态:
    // OnScrollListener.SCROLL_STATE_FLING 开始滚屏 滑
    // OnScrollListener.SCROLL_STATE_IDLE 静止
    // OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 正在滚动
    switch (scrollState) {
    // Fling and touch-scroll states do nothing.
    case SCROLL_STATE_IDLE:
      // 当不滚动时,判断是否滑到底部.
      if (view.getLastVisiblePosition() == view.getCount() - 1) {
        // 滑到底部后刷新显示的时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Bottom means the last visible position equals count - 1; with 20 rows it fires when row
        // 19 is visible. The time is shown to the minute.
        fragment.resultListView.getUpdateTimeView().setText(dateFormat.format(new Date(System.currentTimeMillis())));
      }
      break;

    default:
      break;
    }

  }

}
