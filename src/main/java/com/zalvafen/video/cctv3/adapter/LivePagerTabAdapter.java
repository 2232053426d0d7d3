package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.asynctasks.LoadTabContentTask;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.beans.LiveScheduleEntity.LiveScheduleInfo;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The pager of a live's schedule and recommendation tabs. Each tab loads once through
 * LoadTabContentTask by its type, its id being the path or, for type 18, the live ids: 18 the
 * day's programmes with the announcement titles rotating above them, 34 the lives of an area each
 * with its programme, the other types an area's items. A list shows PAGE_SIZE more rows each time
 * it is scrolled to its end; a failed tab shows a button that loads it again.
 */
public class LivePagerTabAdapter extends PagerAdapter {
	static final int PAGE_SIZE = 10;

	final Context context;
	final List tabs;
	/** The rows of the tab in front, and those of them its list shows. */
	List contents = new ArrayList();
	List loadedContents = new ArrayList();
	int firstVisibleItem;
	int titleIndex;
	private final Map<LiveInteractTab, List> shown = new HashMap<LiveInteractTab, List>();
	private int currentPosition = -1;
	private Timer titleTimer;

	public LivePagerTabAdapter(Context context, List tabs) {
		this.context = context;
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Every page is built again on notifyDataSetChanged, from its tab's state. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((LiveInteractTab) tabs.get(position)).getName();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LiveInteractTab tab = (LiveInteractTab) tabs.get(position);
		View page;
		if (tab.getStatus() == LiveInteractTab.Status.PENDING) {
			PagerProgressViewHolder holder = new PagerProgressViewHolder(this);
			holder.adapter = this;
			holder.progressBar = new ProgressBar(context);
			page = holder.progressBar;
			page.setTag(holder);
			if (tab.isNeedLoad()) {
				loadContent(position, 0, new LoadTabContentTask(context), tab);
			}
		} else if (tab.getType() == 100) {
			Button retry = new Button(context);
			retry.setId(R.id.live_tab_retry);
			retry.setText(R.string.live_retry);
			retry.setOnClickListener(new PagerTabRefreshListener(this, position));
			page = retry;
		} else {
			page = listPage(position, tab);
		}
		container.addView(page);
		return page;
	}

	/** A tab's list of the rows shown so far, under the rotating titles for type 18. */
	private View listPage(int position, LiveInteractTab tab) {
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		BaseEntity<?> entity = tab.getBindData();
		if (tab.getType() == 18 && entity.getTitleInfo() != null && entity.getTitleInfo().size() > 0) {
			TextView titleView = new TextView(context);
			titleView.setId(R.id.live_tab_title);
			page.addView(titleView);
			if (titleTimer != null) {
				titleTimer.cancel();
			}
			titleIndex = 0;
			titleTimer = new Timer();
			titleTimer.schedule(new TitleRotateTask(this, entity.getTitleInfo(), titleView), 0, 3000);
		}
		List rows = shown.get(tab);
		List<String> texts = new ArrayList<String>();
		for (Object row : rows) {
			texts.add(rowText(row));
		}
		ListView list = new ListView(context);
		list.setId(R.id.live_tab_list);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts));
		list.setOnScrollListener(new TabScrollListener(this, position, rows.size() / PAGE_SIZE, tab));
		if (position == currentPosition) {
			list.setSelection(firstVisibleItem);
		}
		page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return page;
	}

	/** A programme as its time, title and state now; an area item as its title and its live's programme. */
	private String rowText(Object row) {
		if (row instanceof RecommendData) {
			LiveScheduleInfo program = ((RecommendData) row).getLivescheduleinfo();
			return ((RecommendData) row).getTitle() + (program == null ? "" : " " + rowText(program));
		}
		LiveScheduleInfo program = (LiveScheduleInfo) row;
		return time(program.getStartTime()) + "-" + time(program.getEndTime()) + " " + program.getTitle() + " "
				+ context.getResources().getStringArray(R.array.live_status)[AppUtils.getLiveType(
						program.getStartTime(), program.getEndTime())];
	}

	private static String time(String dateTime) {
		return dateTime != null && dateTime.length() >= 16 ? dateTime.substring(11, 16) : String.valueOf(dateTime);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (position != currentPosition) {
			currentPosition = position;
			firstVisibleItem = 0;
		}
		LiveInteractTab tab = (LiveInteractTab) tabs.get(position);
		contents = rows(tab);
		loadedContents = shown.containsKey(tab) ? shown.get(tab) : new ArrayList();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Loads a pending tab by running task; for a loaded tab, shows the rows of its list up to
	 * page pageIndex (from 0) and builds its page again.
	 */
	public void loadContent(int position, int pageIndex, LoadTabContentTask task, LiveInteractTab tab) {
		if (tab.getStatus() == LiveInteractTab.Status.PENDING) {
			tab.setNeedLoad(false);
			if (tab.getType() == 18) {
				task.setLiveids(tab.getId().split(","));
			}
			task.execute(Integer.valueOf(position), Integer.valueOf(tab.getType()), this, tab.getId());
			return;
		}
		List rows = rows(tab);
		shown.put(tab, new ArrayList(rows.subList(0, Math.min(rows.size(), (pageIndex + 1) * PAGE_SIZE))));
		notifyDataSetChanged();
	}

	/** The rows a tab's data holds. */
	private static List rows(LiveInteractTab tab) {
		Object info = tab.getBindData() == null ? null : tab.getBindData().getInfo();
		if (info instanceof RecommendArea) {
			info = ((RecommendArea) info).getData();
		}
		return info == null ? new ArrayList() : (List) info;
	}

	/**
	 * Called by LoadTabContentTask on the UI thread: on success type is the tab's type and the
	 * tab shows its first page of rows; on failure type is 100 and err the type asked for.
	 */
	public void onDataLoaded(Integer position, int type, int err, BaseEntity<? extends Object> entity) {
		LiveInteractTab tab = (LiveInteractTab) tabs.get(position);
		tab.setStatus(LiveInteractTab.Status.FINISHED);
		if (type == 100) {
			tab.setRefreshType(err);
			tab.setType(100);
			tab.setNeedLoad(true);
			notifyDataSetChanged();
			return;
		}
		tab.setBindData(entity);
		loadContent(position, 0, null, tab);
	}

	/** Stops the title rotation; the screen calls it when it closes. */
	public void destroy() {
		if (titleTimer != null) {
			titleTimer.cancel();
		}
	}
}
