/*
 * Binds message rows for a list that switches between a normal mode and an edit mode with
 * checkboxes. getView fills a MessageViewHolder, wires a MessageCheckedListener that writes
 * selection back into the bean and a MessageClickListener on the detail view, then picks the row's
 * look from the bean. Live messages get a status area chosen by AppUtils.getLiveType, and when it
 * returns 2 the row counts down to the start time through buildCountdownViews; other messages show
 * their time and description. setMessages and setEditMode both call notifyDataSetChanged so
 * visible rows rebind, and a null message list counts as empty.
 */
package com.zalvafen.video.cctv3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.MessageBean;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Log tag used by setEditMode.
     */
    public static final String TAG = MessageAdapter.class.getSimpleName();
    Context context;
    /**
     * getView treats only 1 as edit mode, showing checkboxes and hiding detail views;
     * setEditMode's log calls any non-zero value edit.
     */
    private int editMode = 0;

    /**
     * Package-visible because MessageCheckedListener reads it by position when a checkbox changes;
     * may be null.
     */
    List<MessageBean> messages;

    public MessageAdapter(Context context) {
        this(context, null);
    }

    public MessageAdapter(Context context, List<MessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(int editMode) {
        // The log reads the old mode before the field is overwritten below.
        Logger.log(TAG, "Messages statue change " + (this.editMode == 0 ? "normal" : "edit") + " to "
                + (editMode == 0 ? "normal" : "edit"));
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    /**
     * 设置消息
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Unit sizes in milliseconds; the largest, 86,400,000, still fits in int before it is widened
     * to long.
     */
    private long dayMillis = 1000 * 60 * 60 * 24;
    private long hourMillis = 1000 * 60 * 60;
    private long minuteMillis = 1000 * 60;
    private long secondMillis = 1000;

    /**
     * Builds label and number views for a countdown of millis milliseconds, starting at the largest
     * non-zero unit. Zero gives null. Example: 90,061,000 ms is 1 day, 1 hour, 1 minute and 1
     * second, giving nine views.
     */
    private TextView[] buildCountdownViews(long millis) {
        TextView[] textViews = null;
        if (millis == 0) {
            textViews = null;
        } else {
            Long days = 0l;
            Long hours = 0l;
            Long minutes = 0l;
            Long seconds = 0l;
            // Comparisons are strict, so a value exactly equal to a unit is not counted at that
            // level: exactly 86,400,000 ms leaves days at 0, then hours = 86,400,000 / 3,600,000 =
            // 24, so the hour branch shows 24 hours, 0 minutes, 0 seconds.
            if (millis > dayMillis) {
                days = millis / dayMillis;
            }
            if (millis > hourMillis) {
                hours = (millis - days * dayMillis) / hourMillis;
            }
            if (millis > minuteMillis) {
                minutes = (millis - days * dayMillis - hours * hourMillis) / minuteMillis;
            }
            // A negative value, as for a start time already passed, fails every comparison, so all
            // units stay 0 and the last branch builds three views showing 0 seconds.
            if (millis > secondMillis) {
                seconds = (millis - days * dayMillis - hours * hourMillis - minutes * minuteMillis) / secondMillis;
            }
            // 显示天数
            if (days > 0) {
                // Index 0 is the leading label, odd indexes hold the numbers in white on the
                // message_time background, and even indexes from 2 hold the unit labels day, hour,
                // minute, second; the shorter arrays below drop the leading units but keep this
                // alternation.
                textViews = new TextView[9];
                for (int i = 0; i < textViews.length; i++) {
                    textViews[i] = new TextView(context);
                    textViews[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    textViews[i].setTextSize(10);
                    textViews[i].setTextColor(context.getResources().getColor(R.color.grey));
                }
                textViews[0].setText("距离直播还有");
                textViews[1].setBackgroundResource(R.drawable.message_time);
                textViews[1].setText(String.valueOf(days));
                textViews[1].setTextColor(context.getResources().getColor(R.color.white));
                textViews[2].setText(R.string.message_notification_day);
                textViews[3].setBackgroundResource(R.drawable.message_time);
                textViews[3].setText(String.valueOf(hours));
                textViews[3].setTextColor(context.getResources().getColor(R.color.white));
                textViews[4].setText(R.string.message_notification_hour);
                textViews[5].setText(String.valueOf(minutes));
                textViews[5].setBackgroundResource(R.drawable.message_time);
                textViews[5].setTextColor(context.getResources().getColor(R.color.white));
                textViews[6].setText(R.string.message_notification_minute);
                textViews[7].setText(String.valueOf(seconds));
                textViews[7].setBackgroundResource(R.drawable.message_time);
                textViews[7].setTextColor(context.getResources().getColor(R.color.white));
                textViews[8].setText(R.string.message_notification_second);
            } else {
                if (hours > 0) {
                    // Seven views: label, then hours, minutes and seconds each followed by its
                    // unit.
                    textViews = new TextView[7];
                    for (int i = 0; i < textViews.length; i++) {
                        textViews[i] = new TextView(context);
                        textViews[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        textViews[i].setTextSize(10);
                        textViews[i].setTextColor(context.getResources().getColor(R.color.grey));
                    }
                    textViews[0].setText("距离直播还有");
                    textViews[1].setBackgroundResource(R.drawable.message_time);
                    textViews[1].setText(String.valueOf(hours));
                    textViews[1].setTextColor(context.getResources().getColor(R.color.white));
                    textViews[2].setText(R.string.message_notification_hour);
                    textViews[3].setText(String.valueOf(minutes));
                    textViews[3].setBackgroundResource(R.drawable.message_time);
                    textViews[3].setTextColor(context.getResources().getColor(R.color.white));
                    textViews[4].setText(R.string.message_notification_minute);
                    textViews[5].setText(String.valueOf(seconds));
                    textViews[5].setBackgroundResource(R.drawable.message_time);
                    textViews[5].setTextColor(context.getResources().getColor(R.color.white));
                    textViews[6].setText(R.string.message_notification_second);
                } else {
                    if (minutes > 0) {
                        // Five views for minutes and seconds; the final else builds three for
                        // seconds alone.
                        textViews = new TextView[5];
                        for (int i = 0; i < textViews.length; i++) {
                            textViews[i] = new TextView(context);
                            textViews[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            textViews[i].setTextSize(10);
                            textViews[i].setTextColor(context.getResources().getColor(R.color.grey));
                        }
                        textViews[0].setText("距离直播还有");
                        textViews[1].setBackgroundResource(R.drawable.message_time);
                        textViews[1].setText(String.valueOf(minutes));
                        textViews[1].setTextColor(context.getResources().getColor(R.color.white));
                        textViews[2].setText(R.string.message_notification_minute);
                        textViews[3].setText(String.valueOf(seconds));
                        textViews[3].setBackgroundResource(R.drawable.message_time);
                        textViews[3].setTextColor(context.getResources().getColor(R.color.white));
                        textViews[4].setText(R.string.message_notification_second);
                    } else {
                        textViews = new TextView[3];
                        for (int i = 0; i < textViews.length; i++) {
                            textViews[i] = new TextView(context);
                            textViews[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            textViews[i].setTextSize(10);
                            textViews[i].setTextColor(context.getResources().getColor(R.color.grey));
                        }
                        textViews[0].setText("距离直播还有");
                        textViews[1].setBackgroundResource(R.drawable.message_time);
                        textViews[1].setText(String.valueOf(seconds));
                        textViews[1].setTextColor(context.getResources().getColor(R.color.white));
                        textViews[2].setText(R.string.message_notification_second);
                    }
                }
            }
        }
        return textViews;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before setMessages supplies
        // data.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {

        if (messages != null && position >= 0 && messages.size() > position) {
            return messages.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A new row is inflated and its holder stored as the view tag; recycled rows get their
        // holder back from the tag, so the steps below must reset any state a previous message
        // left.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mesage_item, null);
            holder = new MessageViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        final MessageBean messageBean = messages.get(position);

        // The listener is replaced before setChecked so the state change fires this row's
        // listener, which writes the same value back; in the other order a recycled checkbox would
        // fire the old listener and overwrite the selection of the message it showed before.
        holder.getCheckBox().setOnCheckedChangeListener(new MessageCheckedListener(this, position));
        holder.getCheckBox().setChecked(messageBean.isSelected);

        holder.getDetailView().setOnClickListener(new MessageClickListener(this, messageBean));

        String fullTitle = null;
        String title = null;

        // Type 2 titles drop everything up to and including the first dash, so "A-B-C" shows
        // "B-C"; with no dash indexOf gives -1, the substring starts at 0 and the whole title
        // shows.
        if (messageBean.getType() == 2) {
            fullTitle = messageBean.getTitle();

            title = fullTitle.substring(fullTitle.indexOf("-") + 1);
        } else {
            title = messageBean.getTitle();

        }
        holder.getTitleView().setText(title);
        holder.getTitleView().setTextColor(Color.BLACK);
        // Live case 2, the live default case, non-live type 2 and non-live types other than 0 hide
        // the detail view again afterwards.
        if (1 == editMode) {
            holder.getCheckBox().setVisibility(View.VISIBLE);
            holder.getDetailView().setVisibility(View.GONE);
        } else {
            holder.getDetailView().setVisibility(View.VISIBLE);
            holder.getCheckBox().setVisibility(View.GONE);
        }

        if (messageBean.isLive()) {
            holder.getLiveStatusLayout().setVisibility(View.VISIBLE);
            holder.getDescriptionView().setVisibility(View.GONE);
            // Clears children added on an earlier bind, since the live label and countdown views
            // are added fresh each time.
            holder.getLiveStatusLayout().removeAllViews();
            // Case 0 shows the message time, case 1 adds a red label, case 2 adds countdown views,
            // and any other value only sets the icon and hides the detail view.
            int liveType = AppUtils.getLiveType(messageBean.startTime, messageBean.endTime);
            switch (liveType) {
                case 0:// 直播结束
                    holder.getIconView().setBackgroundResource(R.drawable.message_unlive);
                    holder.getDetailView().setVisibility(1 == editMode ? View.GONE : View.VISIBLE);
                    holder.getTimeView().setVisibility(View.VISIBLE);
                    holder.getTimeView().setText(messageBean.getTime());
                    holder.getDescriptionView().setVisibility(View.GONE);
                    break;
                case 1: {// 直播中
                    TextView liveShow = new TextView(context);
                    liveShow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    liveShow.setTextColor(context.getResources().getColor(R.color.red));
                    liveShow.setTextSize(10);
                    holder.getDescriptionView().setVisibility(View.GONE);
                    holder.getTimeView().setVisibility(View.GONE);
                    liveShow.setText("直播中");
                    holder.getIconView().setBackgroundResource(R.drawable.message_live);
                    holder.getLiveStatusLayout().addView(liveShow);
                    break;
                }
                case 2: {// 直播未开始
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date sDate = simpleDateFormat.parse(messageBean.getStartTime());
                        // The countdown is taken once from the current clock at bind time; a start
                        // already passed gives a negative difference, which buildCountdownViews
                        // turns into a 0-second display.
                        TextView[] countdownViews = buildCountdownViews(sDate.getTime()
                                - System.currentTimeMillis());
                        // buildCountdownViews gives null only when the difference is exactly 0 ms,
                        // leaving the status area empty.
                        if (countdownViews != null) {
                            for (int i = 0; i < countdownViews.length; i++) {
                                holder.getLiveStatusLayout().addView(countdownViews[i]);
                            }
                        }
                        holder.getIconView().setBackgroundResource(R.drawable.message_unlive);
                        holder.getDescriptionView().setVisibility(View.GONE);
                        holder.getTimeView().setVisibility(View.GONE);
                        holder.getDetailView().setVisibility(View.GONE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:

                    holder.getIconView().setBackgroundResource(R.drawable.message_unlive);
                    holder.getDetailView().setVisibility(View.GONE);
                    break;
            }
        } else {
            // Non-live type 2 rows hide the detail view and status area but leave description and
            // time visibility untouched.
            if (messageBean.getType() == 2) {
                holder.getIconView().setBackgroundResource(R.drawable.message_unlive);
                holder.getDetailView().setVisibility(View.GONE);
                holder.getLiveStatusLayout().setVisibility(View.GONE);
            } else {
                // Only type 0 keeps the detail view as the edit-mode step set it; time and
                // description are filled for every non-type-2 message.
                if (messageBean.getType() != 0) {
                    holder.getDetailView().setVisibility(View.GONE);
                }
                holder.getIconView().setBackgroundResource(R.drawable.message_unlive);
                holder.getLiveStatusLayout().setVisibility(View.GONE);
                holder.getDescriptionView().setVisibility(View.VISIBLE);
                holder.getTimeView().setVisibility(View.VISIBLE);
                holder.getTimeView().setText(messageBean.getTime());
                holder.getDescriptionView().setText(messageBean.getDescription());
            }

        }
        return convertView;
    }
}
