package com.zalvafen.video.cctv3;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvafen.video.cctv3.adapter.HomeAdapter;
import com.zalvafen.video.cctv3.beans.TitleItemBeans;
import com.zalvafen.video.cctv3.d.LiveLoadCallback;
import com.zalvafen.video.cctv3.d.LiveRefreshCallback;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.PullRefreshView;
import com.zalvafen.video.cctv3.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page, the main screen's tab 0: the pages of the home index (the home_index_path
 * setting) below its title bar, one area a page, loaded one after another. Pulling the page down
 * or a refresh broadcast ("com.user.refresh") loads it anew.
 */
public class RecommendedActivity extends BaseActivity implements LiveRefreshCallback, LiveLoadCallback {
	public Handler handler;
	LoadingDialog loadingDialog;
	public boolean isRefreshing;
	boolean isLoadingMore;
	public boolean isValidRequest;
	int currentPage;
	int loadingPage;
	public int totalPages;
	/** The pages of the index: index and path. */
	public List<Bundle> items = new ArrayList<Bundle>();
	PullRefreshView refreshListView;
	PullRefreshView scrollView;
	HomeAdapter contentAdapter;
	View contentView;
	TitleBar titleAdapter;
	public List<TitleItemBeans> titleItems = new ArrayList<TitleItemBeans>();
	/** The path of the index shown. */
	public String dataPath;
	private View titleLayout;
	private RecommendedRefreshReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		dataPath = getString(R.string.home_index_path);
		handler = new RecommendedHandler(this);
		titleLayout = findViewById(R.id.home_title_layout);
		titleAdapter = (TitleBar) findViewById(R.id.home_title_bar);
		titleAdapter.setOnItemClickListener(new RecommendedItemClickListener(this));
		refreshListView = (PullRefreshView) findViewById(R.id.home_refresh);
		refreshListView.setCallbacks(this, this);
		scrollView = refreshListView;
		contentView = findViewById(R.id.home_areas);
		contentAdapter = new HomeAdapter(this, (LinearLayout) contentView);
		receiver = new RecommendedRefreshReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.user.refresh"));
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setOnKeyListener(new RecommendedDialogKeyListener(this));
		loadingDialog.show();
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		isValidRequest = false;
		unregisterReceiver(receiver);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/** Shows the title bar when the index has one and starts loading its pages. */
	void showContent() {
		titleLayout.setVisibility(titleItems.isEmpty() ? View.GONE : View.VISIBLE);
		handler.sendEmptyMessage(3);
	}

	@Override
	public void onRefresh() {
		handler.post(new RecommendedRefreshRunnable(this));
	}

	@Override
	public void onLoad() {
		handler.post(new RecommendedLoadMoreCheck(this));
	}

	@Override
	public void onComplete() {
		handler.post(new RecommendedLoadMoreCheck(this));
	}

	@Override
	public void onError() {
	}
}
