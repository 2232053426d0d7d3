package com.zalvafen.video.cctv3.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.VideoDetailNewActivity;
import com.zalvafen.video.cctv3.asynctasks.VideoDetailLoadContentTask;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.beans.LiveInteractTab.Status;
import com.zalvafen.video.cctv3.beans.NewLiveInteractNavigation.VideoDetailParam;
import com.zalvafen.video.cctv3.beans.SeriesBean;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.List;
import java.util.Objects;

/**
 * The tabs of the detail screen. A tab loads its content when first shown: 100 and 104 a series'
 * episodes, 101 the details, 102 related and 103 recommended programmes; a failed load (105) shows
 * a retry button. The related tab waits for the details, which give it the programme's product.
 */
public class VideoDetailPagerTabAdapter extends PagerAdapter {
	final VideoDetailNewActivity activity;
	final List<LiveInteractTab> tabs;
	final VideoDetailParam detailParam;
	/** Whether the details (tab 101) have loaded. */
	boolean detailsLoaded;

	public VideoDetailPagerTabAdapter(VideoDetailNewActivity activity, List<LiveInteractTab> tabs,
			VideoDetailParam detailParam) {
		this.activity = activity;
		this.tabs = tabs;
		this.detailParam = detailParam;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).getName();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Every redraw builds the tabs anew, from their state. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LiveInteractTab tab = tabs.get(position);
		View view = tab.getStatus() == Status.PENDING ? pendingView(tab, position) : contentView(tab, position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** A progress bar; the tab's load starts unless it is under way or waits for the details. */
	private View pendingView(LiveInteractTab tab, int position) {
		TabProgressHolder holder = new TabProgressHolder(this);
		holder.progressBar = new ProgressBar(activity);
		if (tab.isNeedLoad() && (tab.getType() != 102 || detailsLoaded)) {
			tab.setNeedLoad(false);
			VideoDetailLoadContentTask task = new VideoDetailLoadContentTask(activity);
			task.setVideoDetailParam(detailParam);
			task.execute(position, tab.getType(), this, null);
		}
		return holder.progressBar;
	}

	private View contentView(LiveInteractTab tab, int position) {
		Object info = tab.getBindData() == null ? null : tab.getBindData().getInfo();
		LayoutInflater inflater = LayoutInflater.from(activity);
		if (tab.getType() == 105 || info == null) {
			View retry = inflater.inflate(R.layout.vd_tab_retry, null);
			((TextView) retry.findViewById(R.id.vd_tab_retry_msg)).setText(tab.getBindData() == null ? null
					: tab.getBindData().getMsg());
			Button button = (Button) retry.findViewById(R.id.vd_tab_retry);
			button.setOnClickListener(new RefreshTabClickListener(this, position));
			return retry;
		}
		if (tab.getType() == 101) {
			VideoDetailItem detail = (VideoDetailItem) info;
			TextView text = new TextView(activity);
			text.setText(activity.getString(R.string.vd_detail_text, detail.getTitle(),
					Objects.toString(detail.getDirector(), ""), Objects.toString(detail.getCast(), ""),
					Objects.toString(detail.getReleasyear(), ""), Objects.toString(detail.getDescription(), "")));
			ScrollView scroll = new ScrollView(activity);
			scroll.addView(text);
			return scroll;
		}
		if (tab.getType() == 100 || tab.getType() == 104) {
			GridView grid = new GridView(activity);
			grid.setNumColumns(3);
			grid.setAdapter(new SeriesVideoAdapter(((SeriesBean) info).getData(), activity, activity));
			return grid;
		}
		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		for (final VideoEntity.VidoeInfo.VideoBean bean : ((VideoEntity.VidoeInfo) info).getData()) {
			View row = inflater.inflate(R.layout.vd_correlation_view_item, list, false);
			((TextView) row.findViewById(R.id.vd_recommend_item_title)).setText(bean.getTitle());
			((MyImageView) row.findViewById(R.id.vd_recommend_fragment_item)).setImage(bean.getHimgM7());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.onAdvertiseBundle(VideoDetailNewActivity.playBundle(bean.getContentId(),
							bean.getProductId(), bean.getTitle()));
				}
			});
			list.addView(row);
		}
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(list);
		return scroll;
	}

	/**
	 * A tab's load has ended: type is the tab's type, or 105 with the type that failed in
	 * failedType. The episodes (100) become the screen's play list; the details (101) go to the
	 * screen's header and let the related tab load.
	 */
	public void onContentLoaded(Integer position, int type, int failedType, BaseEntity<?> entity) {
		LiveInteractTab tab = tabs.get(position);
		tab.setStatus(Status.FINISHED);
		tab.setNeedLoad(true);
		tab.setType(type);
		tab.setRefreshType(failedType);
		tab.setBindData(entity);
		if (type == 100 && entity.getInfo() != null) {
			activity.videoList = ((SeriesBean) entity.getInfo()).getData();
		} else if (type == 101 && entity.getInfo() != null) {
			detailsLoaded = true;
			activity.onDetailLoaded((VideoDetailItem) entity.getInfo());
		}
		notifyDataSetChanged();
	}
}
