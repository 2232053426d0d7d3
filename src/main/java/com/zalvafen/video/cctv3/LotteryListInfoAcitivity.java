package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.zalvafen.video.cctv3.adapter.LotteryListAdapter;
import com.zalvafen.video.cctv3.beans.LotteryListItem;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The winners of a lottery (extra lotteryId), grouped under their prize levels: the first page
 * through LotteryListLoadTask, each further one when the list is scrolled.
 */
public class LotteryListInfoAcitivity extends BaseActivity {
	static final String TAG = "LotteryListInfoAcitivity";
	/** The prize levels in the order first seen. */
	public static List<String> levels = new ArrayList<String>();
	/** The last page loaded, the winners of a page, and how many winners there are in all. */
	static int page, pageSize = 20, totalCount;
	Context context;
	String activityID;
	/** The winners loaded, without the level headings. */
	List<LotteryListItem> lotteryItems = new ArrayList<LotteryListItem>();
	private final List<LotteryListItem> rows = new ArrayList<LotteryListItem>();
	private LotteryListAdapter adapter;

	/** The path of a page of a lottery's winners, grouped by level. */
	public static String winnersPath(String activityID, int page, int psize) {
		return "/live/winners.json?activityID=" + activityID + "&page=" + page + "&psize=" + psize;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_list_activity);
		context = this;
		activityID = getIntent().getStringExtra("lotteryId");
		page = 1;
		totalCount = 0;
		levels.clear();
		adapter = new LotteryListAdapter(rows, this);
		ListView list = (ListView) findViewById(R.id.lottery_list);
		list.setAdapter(adapter);
		list.setOnScrollListener(new LotteryListScrollListener(this));
		findViewById(R.id.lottery_back).setOnClickListener(new LotteryListBackListener(this));
		Bundle request = new Bundle();
		request.putString("url", winnersPath(activityID, page, pageSize));
		new LotteryListLoadTask(this).execute(request);
	}

	/** Adds a page of winners ("result", and "total" when known) under their levels; null shows the failure. */
	public void showLotteryList(Bundle result) {
		if (result == null) {
			new MessageDialog(this).show(getString(R.string.getData_failure), Toast.LENGTH_SHORT);
			return;
		}
		if (result.containsKey("total")) {
			totalCount = result.getInt("total");
		}
		List<LotteryListItem> items = result.getParcelableArrayList("result");
		lotteryItems.addAll(items);
		rows.clear();
		List<LotteryListItem> headings = new ArrayList<LotteryListItem>();
		for (String level : levels) {
			LotteryListItem heading = new LotteryListItem();
			heading.setGroupName(level);
			headings.add(heading);
			rows.add(heading);
			for (LotteryListItem item : lotteryItems) {
				if (level.equals(item.getLevelName())) {
					rows.add(item);
				}
			}
		}
		adapter.setHeadings(headings);
		adapter.notifyDataSetChanged();
	}
}
