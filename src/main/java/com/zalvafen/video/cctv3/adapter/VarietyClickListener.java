/*
 * Handles taps on variety rows in one of two modes chosen at construction. Mode 1 opens the
 * entry's cover action. Any other mode reports an event and then either toggles a reminder for an
 * upcoming program or opens a live one. The listener restyles the passed button right away, so the
 * row shows the new reminder state without a rebind. It reads the adapter's context and section
 * title on every tap.
 */
package com.zalvafen.video.cctv3.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.db.ReminderStore;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.util.AppUtils;

class VarietyClickListener implements View.OnClickListener {

    final VarietyAdapter adapter;
    private Bundle args = null;
    private RecommendData data = null;
    private int type;
    /**
     * Button restyled on reminder changes. It is null when the listener is built with the
     * three-argument constructor, so that constructor suits only mode 1 or entries whose live type
     * is not 2.
     */
    private TextView tv;

    public VarietyClickListener(VarietyAdapter adapter,
                                RecommendData data, int type) {
        this.adapter = adapter;
        args = AppUtils.toBundle(data);
        this.data = data;
        this.type = type;

    }

    public VarietyClickListener(VarietyAdapter adapter,
                                RecommendData data, int type, TextView tv) {
        this.adapter = adapter;
        args = AppUtils.toBundle(data);
        this.data = data;
        this.type = type;
        this.tv = tv;
    }

    @Override
    public void onClick(View v) {
        if (type == 1) {
            AdvertiseHelper.open(this.adapter.context, buildBundle(data));
        } else {
            //直播
            AppUtils.onEvent(10036, adapter.context, "新直播-" + adapter.sectionTitle + "-" + data.getTitle());
            // For an entry of live type 2 that already has a reminder under the shared key (start
            // time, fixed label and title, with the live id), the reminder is cancelled, its
            // stored record is deleted, and the button returns to its booking look.
            if (data.getLiveType() == 2
                    && ReminderStore.hasReminder(
                    adapter.context,
                    data.getStartTime() + "直播："
                            + data.getTitle(), data.getLiveId())) {
                AppUtils.cancelReminder(adapter.context,data);
                //有预约，点击取消预约
                String reminderKey = data.getStartTime() + "直播："
                        + data.getTitle();
                String reminderId = ReminderStore.getReminderId(adapter.context,
                        reminderKey, data.getLiveId());
                ReminderStore.deleteReminder(adapter.context, reminderId);
                tv.setBackgroundResource(R.drawable.home_sport_clock_bg);
                tv.setTextColor(Color.BLACK);
                tv.setText(adapter.context.getString(R.string.home_book_tixing));
            } else {
                //预告类节目需要通知用户开始播放
                if (data.getLiveType() == 2) {
                    AppUtils.addReminder(adapter.context, data);
                    tv.setBackgroundResource(R.drawable.livepaly_btn_down);
                    tv.setTextColor(adapter.context.getResources().getColor(R.color.red));
                    tv.setText(R.string.new_vision_remove_remind);
                    Bundle bundle = AppUtils.toBundle(data);
                    int status = bundle.getInt("liveType");
                    // A live type of 2 read back from the bundle is passed on as 1; any other
                    // value passes through unchanged.
                    status = status == 2 ? 1 : status;
                    bundle.putInt("liveType", status);
                    AdvertiseHelper.open(adapter.context, bundle);
                }else if (data.getLiveType() == 1) {
                    Bundle bundle = AppUtils.toBundle(data);

                    AdvertiseHelper.open(adapter.context, bundle);
                }
            }

        }
    }

    public Bundle buildBundle(RecommendData data) {
        // The live type is recomputed from the start and end times and written back into the entry
        // itself, so the adapter sees the new value the next time it binds that row.
        int status = AppUtils.getLiveType(data.getStartTime(), data.getEndTime());
        data.setLiveType(status);
        Bundle bundle = new Bundle();
        bundle.putInt("clickType", data.getCoverClickType());
        bundle.putString("clickParam", data.getCoverParam());
        bundle.putString("contentId", data.getCovercontentId());
        bundle.putString("productId", data.getCoverproductId());

        bundle.putString("liveId", data.getLiveId());
        bundle.putString("freeliveId", data.getFreeliveId());
        bundle.putInt("liveType", data.getLiveType());
        bundle.putString("title", data.getTitle());
        bundle.putString("name", data.getName());
        bundle.putString("liveName", data.getLiveName());
        bundle.putString("startTime", data.getStartTime());
        bundle.putString("endTime", data.getEndTime());
        bundle.putString("path", data.getPath());
        bundle.putString("description", data.getDescription());
        bundle.putString("cover", data.getCover());
        bundle.putString("ver", data.getVer());

        bundle.putString("freeflag", data.getFreeflag());
        // The entry's lmessageid is stored under the key messageId, while the cover fields go
        // under clickType, clickParam, contentId and productId.
        bundle.putString("messageId", data.getLmessageid());
        bundle.putString("messageName", data.getMessagename());
        bundle.putString("lotteryId", data.getLotteryid());
        bundle.putString("lotteryName", data.getLotteryname());
        bundle.putString("activityId", data.getActivityid());
        bundle.putString("activityName", data.getActivityname());
        bundle.putString("recommendid", data.getRecommendid());
        return bundle;
    }
}
