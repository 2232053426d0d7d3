/*
 * Applies the adapter's UI updates for each message code: enabling the switch, the countdown,
 * toasts, the lottery count, the keyboard layout and comment page loads. Other classes drive it by
 * sending codes: 103 from the countdown, 106 and 107 from the keyboard watcher, and 108 and 110
 * from the load runnables. It reads and writes many shared adapter fields. It also casts the
 * adapter's context to LiveInteractActivity to get the current tab index and to set the
 * input-shown flag.
 */
package com.zalvafen.video.cctv3.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.LiveInteractActivity;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.asynctasks.LoadContentTask;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.MessageDialog;

class MessageHandler extends Handler {
	final AsyncAdapter adapter;

	MessageHandler(AsyncAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void  handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 100:
			adapter.liveSwitch.setEnabled(true);
			break;
		case 101:
			adapter.liveSwitch.setEnabled(false);
			break;
		case 102:
			// The bundle carries leftTime; a value of zero or less shows the ended text at once,
			// otherwise the countdown's first tick runs now.
			Bundle data = msg.getData();
			adapter.timeLeft = data.getLong("leftTime");
			if (adapter.timeLeft <= 0) {
				adapter.timeLeftLayout.setVisibility(View.GONE);
				adapter.timeLeftView.setText("活动结束");
			} else {
				adapter.countdownRunnable.run();
			}

			break;
		case 103:
			Logger.verbose("AsyncAdapter", AppUtils.formatTime(adapter.timeLeft));
			adapter.timeLeftView.setText(AppUtils.formatTime(adapter.timeLeft));
			break;
		case 215:
			// The quiz server's verdict on an answer, from AnswerGet.
			Toast.makeText(adapter.context, msg.getData().getString("answer_resultDesc"), Toast.LENGTH_SHORT).show();
			break;
		case 104:
			Toast.makeText(adapter.context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
			break;
		case 105:

			// Every reply except "no data return" counts as a used draw, so the count drops by one
			// and is shown again.
			String reply = msg.getData().getString("msg");
			Toast.makeText(adapter.context, reply, Toast.LENGTH_SHORT).show();
			if (!reply.equals("no data return")) {

				adapter.lotteryCount--;
				adapter.showLotteryCount();
			}
			break;
			/**
			 * 评论输入框是否打开
			 */
		case 107:
			// Code 107 means the keyboard is hidden. The header comes back, its top padding no
			// longer the negative height that 106 set, and the input hides.
			Logger.debug("AsyncAdapter", "MESSAGE_KEYBOARD_HIDE");
			adapter.headerLayout.setPadding(0, 0, 0, 0);
			adapter.headerLayout.setVisibility(View.VISIBLE);
			adapter.commentInputLayout.setVisibility(View.GONE);
			((LiveInteractActivity) adapter.context).setCommentInputShown(false);

			break;
		case 106:
			Logger.debug("AsyncAdapter", "MESSAGE_KEYBOARD_SHOW");
			adapter.commentInputLayout.setVisibility(View.VISIBLE);
			// A top padding of minus the header's height pulls the header out of view before it is
			// hidden.
			adapter.headerLayout.setPadding(0, adapter.headerLayout.getHeight()*-1, 0,
					0);
			adapter.headerLayout.setVisibility(View.GONE);
			adapter.commentEdit.requestFocus();

			adapter.commentEdit.setText("");
			((LiveInteractActivity) adapter.context).setCommentInputShown(true);
			break;
		case 108:
			adapter.refreshView.startLoading();
			LoadCallback callback = new LoadCallback(adapter);
			callback.targetAdapter = adapter;
			adapter.loadTask = new LoadContentTask(adapter.context);
			// tabs holds raw objects, so the entry at the activity's current tab index is cast to
			// LiveInteractTab.
			LiveInteractTab tab = (LiveInteractTab) adapter.tabs.get(((LiveInteractActivity) adapter.context).currentTabIndex);
			tab.setNeedLoad(true);
			// A first load always restarts at page 1, which is written into the shared
			// commentParams that the task receives.
			adapter.commentPage = 1;
			adapter.commentParams.putInt("page", adapter.commentPage);
			adapter.loadTask.execute(Integer.valueOf(((LiveInteractActivity) adapter.context).currentTabIndex), Integer.valueOf(tab.getType()), callback, adapter.commentParams);
			break;
		case 110:
			// More pages remain while commentTotal exceeds the comments held: with 45 in total and
			// 20 held, commentPage rises by one and is sent. Otherwise loading stops and a done
			// message shows.
			if (adapter.commentTotal > adapter.comments.size()) {
				adapter.commentPage++;
				adapter.commentParams.putInt("page", adapter.commentPage);
				LoadCallback pageCallback = new LoadCallback(adapter);
				pageCallback.targetAdapter = adapter;
				adapter.loadTask = new LoadContentTask(adapter.context);
				LiveInteractTab currentTab = (LiveInteractTab) adapter.tabs.get(((LiveInteractActivity) adapter.context).currentTabIndex);
				adapter.loadTask.execute(Integer.valueOf(((LiveInteractActivity) adapter.context).currentTabIndex), Integer.valueOf(currentTab.getType()), pageCallback, adapter.commentParams);
				currentTab.setNeedLoad(true);
			} else {
				MessageDialog dialog = new MessageDialog(adapter.context);
				dialog.show(adapter.context.getResources().getString(R.string.load_completed), Toast.LENGTH_SHORT);

				adapter.refreshView.stopLoading();
				adapter.refreshView.onFooterRefreshComplete();
			}
			break;
		}
	}
}
