/*
 * Shows one row per lottery winner with a masked mobile number and the prize name. Each getView
 * inflates the row layout afresh, ignoring convertView, and reads the winner at that position from
 * the list given to the constructor.
 */
package com.zalvafen.video.cctv3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.LotteryListDataList;

import java.util.List;

/**
 * 中奖名单
 */
public class LotteryWinnerAdapter extends BaseAdapter{

	private LayoutInflater inflater;// 加载器
	private List<LotteryListDataList> winners;// 数据列表
	/**
	 * Keeps the first three and the last four characters of an 11-character number and puts XXXX
	 * between, so "12345678901" becomes "123XXXX8901"; any other length gives null.
	 */
	private String maskMobile(String number) {
		String mobile= null;
			if (number.length() == 11) {
				StringBuffer mobileSBf = new StringBuffer(number);
				StringBuffer newMobileSBf = new StringBuffer();
				String start = mobileSBf.substring(0, 3);
				String end = null;
				end = mobileSBf.substring(7);
				for (int i = 0; i < 4; i++) {
					newMobileSBf = newMobileSBf.append("X");
				}
				mobile = start+newMobileSBf.toString()+end;
			}
		return mobile;
	}
	
	/**
	 * 构造函数
	 */
	public LotteryWinnerAdapter(List<LotteryListDataList> winners, Context context) {
		super();
		this.winners = winners;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return winners.size();
	}

	@Override
	public Object getItem(int position) {
		return winners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are never recycled here, so each call creates a new view tree.
		convertView = inflater.inflate(R.layout.live_interact_lottery_listview_item,null);
		TextView textViewNum = (TextView) convertView.findViewById(R.id.textviewNum);
		TextView textViewPrice = (TextView) convertView.findViewById(R.id.textviewprice);
		 textViewNum.setText(maskMobile(winners.get(position).getMobile()));
		 textViewPrice.setText(winners.get(position).getPrizeName());
		return convertView;
	}
}
