/*
 * Drives ComplexActivity's page loading on the main thread by msg.what. Message 0 starts a full
 * reload with GetComplexDataTask, message 3 starts one LoadMoreTask, and messages 6 and 7 reset
 * state after a failure. Messages 1, 2 and 4 update the header, the loading dialog and the title
 * bar. The refreshing and loadingMore flags live on the activity and are shared with the tasks and
 * runnables that post these messages. The activity is held through a weak reference, so a queued
 * message does not keep it alive.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalvafen.video.cctv3.view.MessageDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

class ComplexHandler extends Handler {
    private WeakReference<ComplexActivity> activityRef;

    public ComplexHandler(ComplexActivity complexActivity) {
        super();
        activityRef = new WeakReference<>(complexActivity);// 持有界面的弱引用
    }

    @Override
    public void handleMessage(Message msg) {
        ComplexActivity activity = activityRef.get();
        if (activity == null) return;// 界面已被回收则不处理
        // Unlisted codes, including 5, fall into default and are ignored.
        switch (msg.what) {
            default:
                break;
            case 0: // 获取所有数据
                // A reload is ignored while refreshing, closing the header that a pull opened. The
                // flag is cleared on the last page by LoadMoreTask, or by message 6 or 7.
                if (!activity.refreshing) {
                    activity.refreshing = true;// 标记正在刷新
                    // LoadMoreTask pre-increments currentPage, so resetting it to 0 makes the next
                    // page load fetch page 1.
                    activity.currentPage = 0;// 初始化
                    activity.refreshView.showHeaderLoading();
                    activity.refreshView.showFooterLoading();
                    (new GetComplexDataTask(Objects.requireNonNull(activity), activity)).execute();
                } else {
                    activity.refreshView.onHeaderRefreshComplete();
                }
                break;
            case 1: // 自动滚到头部
                activity.scrollView.scrollTo(0, 0);
                activity.refreshView.onHeaderRefreshComplete(
                        (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(new Date()));// 头部刷新完毕
                break;
            case 2: // dialog取消
                if (activity.loadingDialog != null) {
                    // GetComplexDataTask posts this code when it finishes; nulling the field makes
                    // a repeated message 2 do nothing.
                    activity.loadingDialog.cancel();
                    activity.loadingDialog = null;
                }
                break;
            case 3: // 加载页
                // execute() runs LoadMoreTask.onPreExecute at once on this thread and that sets
                // loadingMore, so a second 3 queued behind this one is skipped.
                if (!activity.loadingMore) {// 若当前没有正在加载的页
                    new LoadMoreTask(Objects.requireNonNull(activity)).execute();
                }
                break;
            case 4: // 显示标题栏
                // The title bar is made visible before its items are rebuilt and handed to the
                // adapter.
                activity.titleLayout.setVisibility(View.VISIBLE);
                activity.initTitleItems();
                activity.titleAdapter.setItems(activity.titleItems);
                break;
            case 6: // 更多消息数据获取失败
                // A failed LoadMoreTask is cancelled and skips onPostExecute, so loadingMore and
                // refreshing must be cleared here.
                activity.loadingMore = false;
                activity.refreshing = false;
                // Both the header and the footer are closed, because the failure may come from the
                // first page of a reload or from a later page.
                activity.refreshView.onHeaderRefreshComplete();
                activity.refreshView.onFooterRefreshComplete();// 底部刷新完成
                (new MessageDialog(activity)).showMessage(activity.getResources().getString(R.string.getData_failure), Toast.LENGTH_SHORT);// 信息弹窗显示错误内容
                break;
            case 7: // 刷新失败
                // Unlike message 6, loadingMore is left as it is here.
                activity.refreshing = false;
                activity.refreshView.onHeaderRefreshComplete(
                        (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(new Date()));// headerView刷新完成
                // After a failed refresh, the footer is switched to its no-more-data state.
                activity.refreshView.setNoMoreData();
                (new MessageDialog(activity)).showMessage(activity.getResources().getString(R.string.getData_failure), Toast.LENGTH_SHORT);// 信息弹窗显示错误内容
                break;
        }
    }

}
