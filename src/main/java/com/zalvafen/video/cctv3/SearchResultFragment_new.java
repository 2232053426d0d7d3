/*
 * Lists the results of searches started from SearchActivity's box. The activity sets the static
 * pageNo and calls search, which on page 1 takes the box's trimmed words and the activity's
 * selectedProductId, sends message 0 to the activity's handler and runs SearchTask with a request
 * Bundle. showResults draws resultList and totalCount, which this class reads but never writes,
 * and adds the "more" row only while pages remain. SearchActivity's showLoading and hideLoading
 * set and dismiss progressDialog.
 */
package com.zalvafen.video.cctv3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.beans.HotWordEntity;
import com.zalvafen.video.cctv3.beans.HotWordEntity.HotWordItem;
import com.zalvafen.video.cctv3.beans.VideoEntity.VidoeInfo.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's results, page by page: a row with the number found, the programmes, and a
 * "more" row while pages remain. When nothing is found it shows the hot words instead.
 */
public class SearchResultFragment_new extends Fragment {
	/** The page the next search asks for; 1 starts a new search. */
	static int pageNo = 1;

	Context context;
	String tag = SearchResultFragment_new.class.getSimpleName();
	SearchResultNewHandler handler;
	boolean manualRefresh;
	HotWordEntity hotWordData;
	List<HotWordItem> hotWordList = new ArrayList<HotWordItem>();
	View hotWordLayout;
	View resultLayout;
	EditText searchEdit;
	ArrayList<VideoBean> resultList = new ArrayList<VideoBean>();
	/**
	 * True only while the request in flight is for page 1.
	 */
	boolean isNewSearch;
	/**
	 * The number of matches over all pages; it drives the count header and the "more" row.
	 */
	int totalCount;
	Dialog progressDialog;
	/**
	 * Kept between pages, so a later page asks for the first page's words and category even if the
	 * box has changed.
	 */
	private String keyword;
	private String productId;
	private ArrayAdapter<HotWordItem> hotWordAdapter;
	private ArrayAdapter<VideoBean> resultAdapter;
	private ListView resultListView;
	private TextView countView;
	private TextView moreView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		handler = new SearchResultNewHandler(this);
		searchEdit = ((SearchActivity) getActivity()).searchEditText;
		View view = inflater.inflate(R.layout.search_result_fragment, container, false);
		hotWordLayout = view.findViewById(R.id.search_hot_layout);
		hotWordAdapter = new ArrayAdapter<HotWordItem>(context, R.layout.search_text_item, hotWordList);
		GridView hotWordGrid = (GridView) view.findViewById(R.id.search_hot_words);
		hotWordGrid.setAdapter(hotWordAdapter);
		hotWordGrid.setOnItemClickListener(new SearchResultNewHotWordClickListener(this));
		view.findViewById(R.id.search_hot_retry).setOnClickListener(new SearchResultNewRetryListener(this));
		resultListView = (ListView) view.findViewById(R.id.search_result_list);
		// The same view as the list, so showing or hiding resultLayout shows or hides the list.
		resultLayout = resultListView;
		countView = (TextView) inflater.inflate(R.layout.search_text_item, resultListView, false);
		// The header is not selectable and shifts item positions by one: the programme at index i
		// of resultList is at list position i + 1.
		resultListView.addHeaderView(countView, null, false);
		moreView = (TextView) inflater.inflate(R.layout.search_text_item, resultListView, false);
		moreView.setText(R.string.search_more);
		resultAdapter = new ArrayAdapter<VideoBean>(context, R.layout.search_text_item, resultList);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnItemClickListener(new SearchResultNewItemClickListener(this));
		handler.sendEmptyMessage(0);
		return view;
	}

	void loadHotWords() {
		new Thread(new HotWordNewLoader(this)).start();
	}

	void showHotWords() {
		hotWordList.clear();
		if (hotWordData.getData() != null) {
			hotWordList.addAll(hotWordData.getData());
		}
		hotWordAdapter.notifyDataSetChanged();
	}

	/** Searches page pageNo; page 1 is a new search for the box's words in the chosen category. */
	void search() {
		// SearchActivity resets pageNo to 1 before a new search; any other value continues the
		// saved keyword and productId.
		isNewSearch = pageNo == 1;
		if (isNewSearch) {
			keyword = searchEdit.getText().toString().trim();
			// The cast assumes the fragment sits in SearchActivity.
			productId = ((SearchActivity) context).selectedProductId;
		}
		Bundle b = new Bundle();
		b.putString("keyword", keyword);
		b.putInt("pno", pageNo);
		// The page size is always PAGE_SIZE here, the same value that showResults uses to compute
		// the remaining pages.
		b.putInt("psize", SearchActivity.PAGE_SIZE);
		b.putString("productid", productId);
		((SearchActivity) context).handler.sendEmptyMessage(0);
		new SearchTask(this, context).execute(new Bundle[] { b });
	}

	/** Shows resultList, with the "more" row while the server has further pages. */
	void showResults() {
		hotWordLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		countView.setText(getString(R.string.search_total, totalCount));
		resultListView.removeFooterView(moreView);
		// With 10 per page, 10 found leaves no "more" row on page 1 (10 < 10 is false), while 11
		// found adds it.
		if (pageNo * SearchActivity.PAGE_SIZE < totalCount) {
			resultListView.addFooterView(moreView);
		}
		resultAdapter.notifyDataSetChanged();
	}
}
