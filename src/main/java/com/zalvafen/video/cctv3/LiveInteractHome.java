package com.zalvafen.video.cctv3;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvafen.video.cctv3.adapter.HomeAdapter;
import com.zalvafen.video.cctv3.asynctasks.LoadDataFromOMS;
import com.zalvafen.video.cctv3.beans.IndexPath;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.beans.TitleItemBeans;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.view.ItemClickListener;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.PullRefreshView;
import com.zalvafen.video.cctv3.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The interactive list, the main screen's tab 3: the pages of the interactive index (the
 * interact_index_path setting), one area each, loaded one after another. An area 12 becomes the
 * title bar; the others are shown by HomeAdapter. A refresh broadcast ("com.user.refresh") loads
 * the index again.
 */
public class LiveInteractHome extends BaseActivity implements ItemClickListener {
	static final String TAG = "LiveInteractHome";
	Context context;
	LiveInteractHomeHandler handler;
	LoadingDialog loadingDialog;
	PullRefreshView refreshView;
	IndexPath indexPath;
	int currentPage;
	int pageCount;
	ArrayList<Bundle> pageBundles;
	HomeAdapter contentAdapter;
	TitleBar titleAdapter;
	List<TitleItemBeans> titleItems = new ArrayList<TitleItemBeans>();
	private View titleLayout;
	private LiveInteractReceiver receiver;

	@Override
	protected void initTag() {
		tag = TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		context = this;
		handler = new LiveInteractHomeHandler(this);
		titleLayout = findViewById(R.id.home_title_layout);
		titleAdapter = (TitleBar) findViewById(R.id.home_title_bar);
		titleAdapter.setOnItemClickListener(this);
		refreshView = (PullRefreshView) findViewById(R.id.home_refresh);
		refreshView.setCallbacks(new LiveInteractRefreshListener(this), new LiveInteractCallback(this));
		contentAdapter = new HomeAdapter(this, (LinearLayout) findViewById(R.id.home_areas));
		receiver = new LiveInteractReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.user.refresh"));
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.show();
		loadData();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/** Loads the interactive index; onIndexPathLoaded receives it. */
	void loadData() {
		new LoadDataFromOMS(getString(R.string.interact_index_path), this, 0).execute();
	}

	/** Loads the index again, from the server rather than the cache. */
	void reload() {
		handler.sendEmptyMessage(0);
	}

	/** Loads page index of the index in the background, the footer showing the load; the handler shows it. */
	void getMoreLiveList(int index) {
		refreshView.showFooterLoading();
		new LoadMoreThread(this, index).start();
	}

	/** Starts the pages anew from the index loaded; without one, tells of the failure. */
	@Override
	public void onIndexPathLoaded(IndexPath indexPath, int type) {
		if (indexPath == null || indexPath.getData() == null) {
			handler.sendEmptyMessage(6);
			return;
		}
		this.indexPath = indexPath;
		pageCount = indexPath.getData().size();
		currentPage = 0;
		contentAdapter.clear();
		refreshView.showFooterLoading();
		getMoreLiveList(currentPage);
	}

	/** Shows a page's areas and asks for the next page; after the last, the footer says so. */
	void showPage(ArrayList<Bundle> pages) {
		for (Bundle page : pages) {
			// A reply that is not an area, such as an error page, goes to the list, which hides it.
			RecommendArea area = RecommendArea.parse(page.getString("json"));
			if (area != null && area.getAreaCode() == 12) {
				titleItems = TitleItemBeans.fromArea(area);
				titleAdapter.setItems(titleItems);
				titleLayout.setVisibility(View.VISIBLE);
			} else {
				List<Bundle> one = new ArrayList<Bundle>();
				one.add(page);
				contentAdapter.appendPage(currentPage, pageCount, one);
			}
		}
		refreshView.onFooterRefreshComplete();
		if (currentPage < pageCount) {
			handler.sendEmptyMessage(3);
		} else {
			refreshView.setNoMoreData();
		}
	}

	/** Opens the title item whose index is the view's id. */
	@Override
	public void onItemClick(View v) {
		TitleItemBeans item = titleItems.get(v.getId());
		Bundle bundle = new Bundle();
		bundle.putInt("clickType", item.getClickType());
		bundle.putString("clickParam", item.getClickParam());
		bundle.putString("title", item.getName());
		AdvertiseHelper.open(this, bundle);
	}
}
