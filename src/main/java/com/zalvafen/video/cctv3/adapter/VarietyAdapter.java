/*
 * Binds up to six live-program entries to rows with a cover, a title, a time range and an action
 * button whose look and click handling depend on the entry's live type. Rows of type 1 show the
 * enter-live button and make the whole row the tap target. Rows of type 2 show a reminder button
 * whose state comes from ReminderStore. Taps go to VarietyClickListener, which reads this
 * adapter's context and sectionTitle, so both fields are shared with it.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.db.ReminderStore;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class VarietyAdapter extends BaseAdapter {

	Context context;
	/**
	 * Read by VarietyClickListener to build the event label for each tap.
	 */
	String sectionTitle;
	private List<RecommendData> items = new ArrayList<RecommendData>();

	public VarietyAdapter(Context context,
			List<RecommendData> items, ArrayList<Integer> statueList, String sectionTitle) {
		this.context = context;
		this.sectionTitle=sectionTitle;
		// Only the first six entries are copied; for example, 8 entries give 6 rows and 3 entries
		// give 3.
		for (int i = 0; i < items.size(); i++) {
			if(i<6){
				this.items.add(items.get(i));
			}else{
				break;
			}

		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VarietyViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new VarietyViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_recommend_new0_variety_item, null);

			viewHolder.image = (MyImageView) convertView
					.findViewById(R.id.home_variety_img);

			viewHolder.title = (TextView) convertView
					.findViewById(R.id.home_variety_name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.home_variety_time);
			viewHolder.button = (TextView) convertView
					.findViewById(R.id.home_variety_bt);
			viewHolder.divider = (TextView) convertView
					.findViewById(R.id.variety_line);
			viewHolder.topLayout = (RelativeLayout) convertView
					.findViewById(R.id.v_top_lay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VarietyViewHolder) convertView.getTag();
		}

		viewHolder.image.setImage(items.get(position).getCover());
		viewHolder.title.setText(items.get(position).getTitle());
		// A reused row first drops the listeners that its previous item was given below.
		convertView.setOnClickListener(null);
		// Removing a listener does not reset clickability, so each view is also made
		// non-clickable; otherwise a row reused from a tappable item would still react to presses.
		convertView.setClickable(false);
		viewHolder.topLayout.setOnClickListener(null);
		viewHolder.topLayout.setClickable(false);
		viewHolder.button.setOnClickListener(null);
		viewHolder.button.setClickable(false);

		// For live type 1, the whole row is the tap target and goes through the listener's mode 2,
		// with the button passed along.
		if (items.get(position).getLiveType() == 1) {
			viewHolder.button.setText(context
					.getString(R.string.home_enter_live));
			viewHolder.button
					.setBackgroundResource(R.drawable.home_sport_btn_05);
			viewHolder.button.setTextColor(Color.WHITE);

			viewHolder.time.setText(AppUtils.formatLiveTime(items.get(position)
					.getStartTime(), items.get(position).getEndTime()));
			convertView.setOnClickListener(new VarietyClickListener(this,
					items.get(position), 2, viewHolder.button));
		} else if (items.get(position).getLiveType() == 2) {
			viewHolder.button.setText(context.getString(R.string.home_book_tixing));
			// The reminder key is the start time, then the fixed label, then the title, checked
			// together with the live id. VarietyClickListener builds the same key, so the two must
			// change together.
			if (ReminderStore.hasReminder(context, items.get(position).getStartTime() + "直播："
					+ items.get(position).getTitle(), items.get(position).getLiveId())) {
				viewHolder.button
						.setBackgroundResource(R.drawable.livepaly_btn_down);
				viewHolder.button.setText(R.string.new_vision_remove_remind);
				viewHolder.button.setTextColor(context.getResources().getColor(
						R.color.red));
			} else {
				viewHolder.button
						.setBackgroundResource(R.drawable.home_sport_clock_bg);
				viewHolder.button.setTextColor(Color.BLACK);
			}

			viewHolder.time.setText(AppUtils.formatUpcomingTime(
					items.get(position).getStartTime(), items.get(position)
							.getEndTime()));
			// Without a usable cover action (click type -1 or an empty cover parameter), the whole
			// row handles taps as a reminder toggle. Otherwise the top area opens the cover action
			// and only the button toggles the reminder.
			if (items.get(position).getCoverClickType() == -1
					|| TextUtils.isEmpty(items.get(position).getCoverParam())) {
				convertView
						.setOnClickListener(new VarietyClickListener(this,
								items.get(position), 2, viewHolder.button));

			} else {
				viewHolder.topLayout
						.setOnClickListener(new VarietyClickListener(this,
								items.get(position), 1));
				viewHolder.button.setOnClickListener(new VarietyClickListener(
						this, items.get(position), 2, viewHolder.button));
			}

		}
		return convertView;
	}



}
