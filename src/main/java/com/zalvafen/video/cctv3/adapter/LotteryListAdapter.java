/*
 * Feeds a list view with lottery rows, drawing some items as group headings and the rest as winner
 * rows. getView checks each item against the headings list set through setHeadings. A heading
 * shows the item's group name, while a winner row shows its masked mobile number and prize name.
 * Both layouts are inflated fresh on every call, so convertView is never reused.
 */
package com.zalvafen.video.cctv3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.LotteryListItem;

import java.util.ArrayList;
import java.util.List;

public class LotteryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;// 加载器
    private List<LotteryListItem> items;// 数据列表
    private Context context;
    /**
     * Starts empty, so until setHeadings is called every item is drawn as a winner row.
     */
    private List<LotteryListItem> headings = new ArrayList<LotteryListItem>();
    
    /**
     * Returns null unless the number has exactly 11 characters; otherwise the first three and last
     * four are kept and the four between become X, so "12345678901" gives "123XXXX8901". Null or
     * empty input also gives null.
     */
    private String maskMobile(String number) {
        String mobile = null;
        if(!TextUtils.isEmpty(number)){
            if (number.length() == 11) {
                StringBuffer mobileSBf = new StringBuffer(number);
                StringBuffer newMobileSBf = new StringBuffer();
                String start = mobileSBf.substring(0, 3);
                String end = null;
                end = mobileSBf.substring(7);
                for (int i = 0; i < 4; i++) {
                    newMobileSBf = newMobileSBf.append("X");
                }
                mobile = start + newMobileSBf.toString() + end;
          }  
        }
        return mobile;
    }

    /**
     * 构造函数
     */
    public LotteryListAdapter(List<LotteryListItem> items, Context context) {
        super();
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({ "InflateParams", "ViewHolder" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LotteryListItem item = items.get(position);
        if (item != null) {
            // Membership uses the list's contains, so a heading is matched by equals against the
            // item, not by its position.
            if (headings.contains(item)) { 
                convertView = LayoutInflater.from(context).inflate(R.layout.draglist_item_tag, null);
                TextView text = (TextView) convertView.findViewById(R.id.draglist_item_text);
                text.setText(item.getGroupName());
            } else {
                convertView = inflater.inflate(R.layout.live_interact_lottery_listview_item, null);
                TextView textViewNum = (TextView) convertView.findViewById(R.id.textviewNum);
                TextView textViewPrice = (TextView) convertView.findViewById(R.id.textviewprice);
                textViewNum.setText(maskMobile(item.getMobile()));
                textViewPrice.setText(item.getPrizeName());
            }
        }

        // For a null item nothing is inflated and the convertView passed in is returned unchanged.
        return convertView;
    }

    /**
     * Replaces the list without notifying the adapter; the new headings show up the next time rows
     * are drawn.
     */
    public void setHeadings(List<LotteryListItem> headings) {
        this.headings = headings;
    }

}
