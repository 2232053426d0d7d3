/*
 * Turns message codes into SearchOriginalFragment actions: 0 starts a hot-word load, 1 shows the
 * loaded hot words, 3 marks a failed load, and any other code is ignored. A message dialog appears
 * for 1 or 3 only when manualRefresh is set, so only user-triggered reloads report their outcome.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvafen.video.cctv3.view.MessageDialog;

class SearchOriginalHandler extends Handler {
  final SearchOriginalFragment fragment;

  SearchOriginalHandler(SearchOriginalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 0:
      // 开启查询任务
      fragment.loadHotWords();
      break;
    case 1:
      fragment.showHotWords();
      // 通知显示成功
      if (fragment.manualRefresh)
        new MessageDialog(fragment.context).showMessage("\u83b7\u53d6\u70ed\u8bcd\u6210\u529f!", Toast.LENGTH_SHORT);
      // Cleared after every result, so a later automatic load stays silent unless the flag is set
      // again.
      fragment.manualRefresh = false;
      break;
    case 3:
      // 通知事件处理失败
      if (fragment.manualRefresh)
        new MessageDialog(fragment.context).showMessage("\u83b7\u53d6\u70ed\u8bcd\u5931\u8d25!", Toast.LENGTH_SHORT);
      fragment.manualRefresh = false;
      break;
    default:
      break;
    }
  }

}
