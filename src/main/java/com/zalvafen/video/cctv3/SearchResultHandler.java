/*
 * Drives SearchResultFragment from handler messages, using the same codes HotWordLoader sends.
 * Code 0 starts a hot-word load, 1 displays the loaded words, and 3 records a failure. A success
 * or failure dialog appears only when manualRefresh is true. The flag is then cleared, so each
 * manual retry reports exactly one outcome.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvafen.video.cctv3.view.MessageDialog;

class SearchResultHandler extends Handler {
  final SearchResultFragment fragment;
  
  SearchResultHandler (SearchResultFragment fragment){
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
              // Reset so that only the load started by a retry tap shows a dialog.
              fragment.manualRefresh = false;
              break;

          case 3:
              // 通知事件处理失败
              if (fragment.manualRefresh)
                  new MessageDialog(fragment.context).showMessage("\u83b7\u53d6\u70ed\u8bcd\u5931\u8d25!", Toast.LENGTH_SHORT);
              fragment.manualRefresh = false;
              // Cleared on failure too, so a failed retry does not make the next automatic load
              // announce itself.
              break;

          default:
              break;
      }
  }

}
