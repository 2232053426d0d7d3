/*
 * Runs the search that its arguments describe and lists the programmes page by page. onCreateView
 * builds the hot-word grid and the pull-to-refresh list, sends message 0 to its handler and calls
 * refresh, so a search starts as soon as the view exists. search copies keyword, productid and
 * psize from the arguments, adds pno and runs SearchAsyncTask; onSearchResult then replaces or
 * extends resultList. pno is the state that ties these together: refresh resets it to 1, loadMore
 * raises it, and onSearchResult reads it to choose between replacing and appending.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.asynctasks.SearchAsyncTask;
import com.zalvafen.video.cctv3.beans.HotWordEntity;
import com.zalvafen.video.cctv3.beans.HotWordEntity.HotWordItem;
import com.zalvafen.video.cctv3.beans.VideoEntity.VidoeInfo.VideoBean;
import com.zalvafen.video.cctv3.view.MessageDialog;
import com.zalvafen.video.cctv3.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The older result list, for the keyword, productid and psize of its arguments: pulled down it
 * searches again from the first page, and its "more" row loads the next. When nothing is found it
 * shows the hot words instead.
 */
public class SearchResultFragment extends Fragment {
	Context context;
	String tag = SearchResultFragment.class.getSimpleName();
	SearchResultHandler handler;
	boolean manualRefresh;
	HotWordEntity hotWordData;
	List<HotWordItem> hotWordList = new ArrayList<HotWordItem>();
	View hotWordLayout;
	EditText searchEdit;
	List<VideoBean> resultList = new ArrayList<VideoBean>();
	PullRefreshListView resultListView;
	/**
	 * The page number of the latest request; onSearchResult reads the same value when the answer
	 * arrives.
	 */
	private int pno = 1;
	private ArrayAdapter<HotWordItem> hotWordAdapter;
	private ArrayAdapter<VideoBean> resultAdapter;
	private TextView moreView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		handler = new SearchResultHandler(this);
		searchEdit = ((SearchActivity) getActivity()).searchEditText;
		View view = inflater.inflate(R.layout.search_result_old_fragment, container, false);
		hotWordLayout = view.findViewById(R.id.search_hot_layout);
		hotWordAdapter = new ArrayAdapter<HotWordItem>(context, R.layout.search_text_item, hotWordList);
		GridView hotWordGrid = (GridView) view.findViewById(R.id.search_hot_words);
		hotWordGrid.setAdapter(hotWordAdapter);
		hotWordGrid.setOnItemClickListener(new HotWordItemClickListener(this));
		view.findViewById(R.id.search_hot_retry).setOnClickListener(new SearchResultRetryListener(this));
		resultListView = (PullRefreshListView) view.findViewById(R.id.search_result_list);
		// Inflated against the list with attachToRoot false, so it gets list layout params but is
		// only shown when added as a footer.
		moreView = (TextView) inflater.inflate(R.layout.search_text_item, resultListView, false);
		moreView.setText(R.string.search_more);
		resultAdapter = new ArrayAdapter<VideoBean>(context, R.layout.search_text_item, resultList);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnItemClickListener(new SearchResultItemClickListener(this));
		resultListView.setOnScrollListener(new SearchResultScrollListener(this));
		resultListView.setOnRefreshListener(new SearchResultRefreshRunnable(this));
		handler.sendEmptyMessage(0);
		// The first page is requested at once, using the arguments the activity passed in.
		refresh();
		return view;
	}

	void loadHotWords() {
		new Thread(new HotWordLoader(this)).start();
	}

	void showHotWords() {
		hotWordList.clear();
		if (hotWordData.getData() != null) {
			hotWordList.addAll(hotWordData.getData());
		}
		hotWordAdapter.notifyDataSetChanged();
	}

	/** Searches again from the first page. */
	void refresh() {
		pno = 1;
		search();
	}

	void loadMore() {
		// Raised before the request, so onSearchResult sees pno above 1 and appends instead of
		// replacing.
		pno++;
		search();
	}

	private void search() {
		Bundle b = new Bundle();
		// Needs the arguments set before the view is created; psize falls back to PAGE_SIZE (10)
		// when the arguments lack it.
		b.putString("keyword", getArguments().getString("keyword"));
		b.putString("productid", getArguments().getString("productid"));
		b.putInt("psize", getArguments().getInt("psize", SearchActivity.PAGE_SIZE));
		b.putInt("pno", pno);
		new SearchAsyncTask(this, context).execute(new Bundle[] { b });
	}

	/**
	 * Shows a page that SearchAsyncTask found: the first replaces the list, a later one is added
	 * to it. Nothing found shows the hot words; another failure, its message.
	 */
	public void onSearchResult(Bundle result) {
		ArrayList<VideoBean> found = result.getParcelableArrayList("SearchResultList");
		if (found == null) {
			// Only status 707002 switches the page to the hot words; any other status shows the
			// result's message in a dialog.
			if (result.getInt("statusCode") == 707002) {
				hotWordLayout.setVisibility(View.VISIBLE);
				resultListView.setVisibility(View.GONE);
			} else {
				new MessageDialog(context).showMessage(result.getString("msg"));
			}
			// On any failure the existing rows and footer stay as they were.
			return;
		}
		// Page 1 replaces the list; a later page is added after the rows already shown.
		if (pno == 1) {
			resultList.clear();
		}
		resultList.addAll(found);
		hotWordLayout.setVisibility(View.GONE);
		resultListView.setVisibility(View.VISIBLE);
		// Removing first keeps the footer from being added twice; the removal does nothing when
		// the footer is absent.
		resultListView.removeFooterView(moreView);
		// With psize 10 and 25 found, page 2 gives 20 < 25, so the "more" row stays; page 3 gives
		// 30, so it goes.
		if (pno * getArguments().getInt("psize", SearchActivity.PAGE_SIZE) < result.getInt("searchTotalCount")) {
			resultListView.addFooterView(moreView);
		}
		resultAdapter.notifyDataSetChanged();
	}
}
