/*
 * Binds a list of watch-history entries to rows that show a cover, a title, a watch-time line and,
 * in edit mode, a checkbox. Each row's views are found once and kept in a HistoryViewHolder stored
 * as the view's tag. The checkbox writes its state into the entry through a HistoryCheckListener,
 * and the three getSelected*Ids methods later read those flags back, grouped by content type. The
 * adapter keeps the caller's list itself rather than a copy, so changes to that list appear on the
 * next redraw. The context must be an Activity, because row sizing reads the window's display
 * width.
 */
package com.zalvafen.video.cctv3.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.HistoryEntity;
import com.zalvafen.video.cctv3.db.CoverCache;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.util.TimeUtils;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description: 观看历史adapter
 */
public class HistoryAdapter extends BaseAdapter {


    public static final String TAG = HistoryAdapter.class.getSimpleName();
    private Context context;
    private List<HistoryEntity.HistoryBean> items;
    /**
     * Row mode: 1 shows the selection checkboxes, and any other value hides them and clears the
     * shown check; it starts at 0.
     */
    private int editMode = 0;

    public HistoryAdapter(Context context,
                          List<HistoryEntity.HistoryBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 获取选中的contentType为"3"的节目id
     *
     * @return 以逗号分隔的id
     */
    public String getSelectedReplayIds() {
        // Walks the whole list and joins, in list order, the ids of selected entries with content
        // type "3"; the first flag keeps a comma off the front. Example: selected type-3 ids 10
        // and 12 plus a selected type-1 id 7 give "10,12", and with none selected the result is an
        // empty string.
        StringBuffer ids = new StringBuffer();
        boolean first = true;
        for (int i = 0; i < items.size(); i++) {
            if ("3".equals(items.get(i).getContentType())) {
                if (items.get(i).isSelected) {
                    ids.append(first ? "" : ",");
                    first = false;
                    ids.append(items.get(i).getContentId());
                }
            }
        }
        return ids.toString();
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
        // Redraws the visible rows so checkbox visibility follows the new mode at once.
        this.notifyDataSetChanged();
    }

    /**
     * 获取选中的contentType为"2"的节目id
     *
     * @return 以逗号分隔的id
     */
    public String getSelectedLiveIds() {
        // Same walk as the replay ids, limited to content type "2".
        StringBuffer ids = new StringBuffer();
        boolean first = true;
        for (int i = 0; i < items.size(); i++) {
            if ("2".equals(items.get(i).getContentType())) {
                if (items.get(i).isSelected) {
                    ids.append(first ? "" : ",");
                    first = false;
                    ids.append(items.get(i).getContentId());
                }
            }
        }
        return ids.toString();
    }

    /**
     * Returns the selected ids of content type "1", comma-separated in list order, or an empty
     * string when none is selected.
     */
    public String getSelectedVodIds() {
        StringBuffer ids = new StringBuffer();
        boolean first = true;
        for (int i = 0; i < items.size(); i++) {
            if ("1".equals(items.get(i).getContentType())) {
                if (items.get(i).isSelected) {
                    ids.append(first ? "" : ",");
                    first = false;
                    ids.append(items.get(i).getContentId());
                }
            }
        }
        return ids.toString();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null rather than throwing.
        return items == null || position < 0 || position >= items.size() ? null : items
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            holder = new HistoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.recently_watch_item_new, null);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkBox);
            holder.image = (MyImageView) convertView
                    .findViewById(R.id.myImageView);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.watchedTime = (TextView) convertView
                    .findViewById(R.id.tv_watched_time);
            holder.divider = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        HistoryEntity.HistoryBean item = items.get(position);
        // Only the last row hides its bottom divider; the else branch is needed because a recycled
        // row may have been the last one before.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
        Logger.log(TAG, "imageParams.width = " + imageParams.width + " , imageParams.height = " + imageParams.height);
        // Cover width is 7/24 of the display width, and the height keeps a 200:112 ratio, both
        // using integer division: on a 1080-pixel display, 1080*7/24 = 315 and 315*112/200 = 176.
        // The cast requires the context to be an Activity.
        imageParams.width = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth() * 7 / 24;
        imageParams.height = imageParams.width * 112 / 200;
        Logger.log(TAG, "imageParams.width = " + imageParams.width + " , imageParams.height = " + imageParams.height);
        holder.image.setLayoutParams(imageParams);
        // Entries without an M7 image URL fall back to the cover stored in CoverCache under their
        // content id.
        if (TextUtils.isEmpty(item.getHimgM7())) {
            String cover = CoverCache.query(context, item.getContentId()).getString("cover");
            holder.image.setImage(cover);
        } else {
            holder.image.setImage(item.getHimgM7());
        }
        holder.title.setText(item.getContentName());
        // Type "3" shows the user_center_shangci text followed by the stored time, read as
        // milliseconds since the epoch and formatted as yyyy-MM-dd HH:mm:ss in the device's
        // default time zone.
        if ("3".equals(item.getContentType())) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = format.format(new Date(item.getTime()));
            holder.watchedTime.setText(context.getString(R.string.user_center_shangci) + dateString);
        } else if ("1".equals(item.getContentType())) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Type "1" counts as fully watched only when the played time equals the length
            // exactly; any other value shows the user_center_guankanzhi text plus the played time
            // formatted by TimeUtils.
            if (item.getLength() == item.getPlayedtime()) {
                holder.watchedTime.setText(context.getString(R.string.user_center_guankanwan));
            } else {
                holder.watchedTime.setText(context.getString(R.string.user_center_guankanzhi) + TimeUtils.formatDuration(item.getPlayedtime()));
            }
        } else {
            // Other types have no watch time and the view's own scale type; a recycled row must not
            // keep another row's.
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.watchedTime.setText("");
        }
        // In edit mode, this item's listener is attached before setChecked, so the restored check
        // and any later tap update this item rather than the one the recycled row showed earlier.
        if (1 == editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox
                    .setOnCheckedChangeListener(new HistoryCheckListener(this, item));
            holder.checkBox.setChecked(item.isSelected);
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }


}
