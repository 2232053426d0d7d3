package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvafen.video.cctv3.adapter.HomeAdapter;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.beans.TitleItemBeans;
import com.zalvafen.video.cctv3.d.LiveLoadCallback;
import com.zalvafen.video.cctv3.d.LiveRefreshCallback;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.PullRefreshView;
import com.zalvafen.video.cctv3.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of areas whose index is the intent's "path" (asked for with its "recommendid"): a first
 * title-bar area (12) is shown above, the other areas one a page, loaded one after another.
 * Pulling the page down loads it anew.
 */
public class ComplexActivity extends BaseActivity implements LiveRefreshCallback, LiveLoadCallback {
	String dataPath;
	ComplexHandler handler;
	LoadingDialog loadingDialog;
	boolean refreshing;
	boolean loadingMore;
	boolean isActive;
	int currentPage;
	int loadingPage;
	int totalPages;
	List<Bundle> areaList = new ArrayList<Bundle>();
	PullRefreshView refreshView;
	PullRefreshView scrollView;
	HomeAdapter areaLayout;
	View titleLayout;
	TitleBar titleAdapter;
	List<TitleItemBeans> titleItems = new ArrayList<TitleItemBeans>();
	/** The title-bar area, kept until the handler shows it. */
	private volatile RecommendArea titleArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		dataPath = getIntent().getStringExtra("path");
		isActive = true;
		handler = new ComplexHandler(this);
		titleLayout = findViewById(R.id.home_title_layout);
		titleAdapter = (TitleBar) findViewById(R.id.home_title_bar);
		titleAdapter.setOnItemClickListener(new ComplexItemClickListener(this));
		refreshView = (PullRefreshView) findViewById(R.id.home_refresh);
		refreshView.setCallbacks(this, this);
		scrollView = refreshView;
		areaLayout = new HomeAdapter(this, (LinearLayout) findViewById(R.id.home_areas));
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setOnKeyListener(new ComplexDialogKeyListener(this));
		loadingDialog.show();
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		isActive = false;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/** Takes the page list of the index, or null when it could not be loaded, and starts the pages. */
	void onDataLoaded(List<Bundle> list) {
		if (list == null) {
			handler.sendEmptyMessage(7);
			return;
		}
		areaList = list;
		totalPages = list.size();
		handler.sendEmptyMessage(3);
	}

	/** Keeps the title-bar area (from the loading thread) and has the handler show it. */
	void showRecommendArea(RecommendArea area) {
		titleArea = area;
		handler.sendEmptyMessage(4);
	}

	/** The title items of the title-bar area. */
	void initTitleItems() {
		titleItems = TitleItemBeans.fromArea(titleArea);
	}

	@Override
	public void onRefresh() {
		handler.post(new ComplexRefreshRunnable(this));
	}

	@Override
	public void onLoad() {
		handler.post(new ComplexLoadCompleteRunnable(this));
	}

	@Override
	public void onComplete() {
		handler.post(new ComplexLoadCompleteRunnable(this));
	}

	@Override
	public void onError() {
	}
}
