package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvafen.video.cctv3.adapter.VideoItemAdapter;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The programmes of a category (the intent's "categoryId"), a page at a time; the row after the
 * last loads the next page.
 */
public class ComplexListActivity extends BaseActivity {
	static final int PAGE_SIZE = 10;
	Context context;
	boolean isRefresh;
	LoadingDialog loadingDialog;
	int pageIndex = 1;
	int selectedPosition;
	List<VideoEntity.VidoeInfo.VideoBean> videoList = new ArrayList<VideoEntity.VidoeInfo.VideoBean>();
	String categoryId;
	private VideoItemAdapter adapter;
	private ListView listView;
	private View moreView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complex_list_activity);
		context = this;
		categoryId = getIntent().getStringExtra("categoryId");
		((TextView) findViewById(R.id.complex_list_title)).setText(getIntent().getStringExtra("title"));
		listView = (ListView) findViewById(R.id.complex_list);
		moreView = getLayoutInflater().inflate(R.layout.complex_list_more, listView, false);
		listView.addFooterView(moreView);
		adapter = new VideoItemAdapter(this, videoList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ComplexListItemClickListener(this));
		listView.setOnItemSelectedListener(new ComplexListItemSelectedListener(this));
		isRefresh = true;
		loadData(pageIndex);
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/** Loads page `page` of the category; onDataLoaded shows it. */
	void loadData(int page) {
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setOnKeyListener(new ComplexListDialogKeyListener(this));
		loadingDialog.show();
		new ComplexListLoadTask(this).execute(page);
	}

	/**
	 * Shows a loaded page (in place of the list when it was a refresh), or tells of the failure
	 * and keeps the page number so the next try asks again. The "more" row goes once all are shown.
	 */
	void onDataLoaded(VideoEntity entity) {
		loadingDialog.dismiss();
		if (entity == null || entity.getInfo() == null) {
			if (!isRefresh) {
				pageIndex--;
			}
			new MessageDialog(this).show(getString(R.string.getData_failure), Toast.LENGTH_SHORT);
			return;
		}
		if (isRefresh) {
			videoList.clear();
		}
		videoList.addAll(entity.getInfo().getData());
		adapter.notifyDataSetChanged();
		moreView.setVisibility(videoList.size() < entity.getInfo().getTotal() ? View.VISIBLE : View.GONE);
	}
}
