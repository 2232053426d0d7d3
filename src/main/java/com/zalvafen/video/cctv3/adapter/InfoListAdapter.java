/*
 * Binds Info entries to list rows that show a title, a description and the entry's M6 image. Each
 * inflated row is reused through an InfoListViewHolder kept as its tag. The adapter reads the
 * caller's list directly, so later changes to that list show when the list is redrawn.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.Info;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.List;

public class InfoListAdapter extends BaseAdapter {
    private List<Info> infos;
    private Context context;

    public InfoListAdapter(List<Info> infos, Context context) {
        super();
        this.infos = infos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {

        // A null list gives null; otherwise the position goes straight to the list.
        return infos == null ? null : infos.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Info info = infos.get(position);
        InfoListViewHolder holder;
        // Views are found once, when the row is first inflated; a recycled row takes its holder
        // back from the tag instead.
        if (null == convertView) {
            holder = new InfoListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.info_listview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.info_title);
            holder.content = (TextView) convertView
                    .findViewById(R.id.info_content);
            holder.image = (MyImageView) convertView
                    .findViewById(R.id.info_img);
            convertView.setTag(holder);
        } else {
            holder = (InfoListViewHolder) convertView.getTag();
        }
        holder.title.setText(info.getTitle());
        holder.content.setText(info.getDescription());
        // The row image uses the M6 image and is loaded only when that URL is non-empty; without
        // one a reused row drops the picture it showed before.
        if (!TextUtils.isEmpty(info.getHimgM6())) {
            holder.image.setImage(info.getHimgM6());
        } else {
            holder.image.setImage(null);
        }
        return convertView;
    }

}
