/*
 * Binds Info entries to grid cells that show a title, a description, a cover and an optional
 * corner badge image, each cell set to the fixed height given at construction. Cells are reused
 * through an InfoGridViewHolder stored in the view tag. The adapter reads the caller's list
 * directly.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.Info;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.List;

public class InfoGridAdapter extends BaseAdapter {

    private List<Info> infos;

    private Context context;
    /**
     * Pixel height given to every cell through its layout params.
     */
    private int itemHeight;

    public InfoGridAdapter(List<Info> infos, Context context, int itemHeight) {
        super();
        this.infos = infos;
        this.context = context;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null; otherwise the position indexes the list directly.
        return infos == null ? null : infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Info info = infos.get(position);
        InfoGridViewHolder holder;
        if (null == convertView) {
            holder = new InfoGridViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.info_gridview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.info_title);
            holder.content = (TextView) convertView
                    .findViewById(R.id.info_content);
            holder.image = (MyImageView) convertView
                    .findViewById(R.id.info_img);
            holder.tag = (MyImageView) convertView.findViewById(R.id.info_tag);
            convertView.setTag(holder);
        } else {
            holder = (InfoGridViewHolder) convertView.getTag();
        }
        holder.title.setText(info.getTitle());
        holder.content.setText(info.getDescription());
        // Without a cover or a badge a reused cell drops the one it showed before.
        if (!TextUtils.isEmpty(info.getCover())) {
            holder.image.setImage(info.getCover());
        } else {
            holder.image.setImage(null);
        }
        if (!TextUtils.isEmpty(info.getAspect())
                && ((info.getAspect().startsWith("http://") && info.getAspect().endsWith(".jpg")) || info.getAspect().endsWith(".jpeg") || info.getAspect().endsWith(".png"))) {// 寻找角标
            holder.tag.setImage(info.getAspect());
        } else {
            holder.tag.setImage(null);
        }
        // Set on every bind because a view inflated with a null parent keeps no layout params from
        // its XML root; the width wraps its content and the height is itemHeight.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
        return convertView;
    }

}
