/*
 * Shows the page before a search, built from two lists that the fragment owns: the server's hot
 * words and the history saved on the device. onCreateView binds a grid and a list to adapters over
 * hotWords and historyList, fills the history from preferences and sends message 0 to its handler.
 * Hot words arrive through loadHotWords, which starts SearchHotWordsLoader on its own thread, and
 * then showHotWords, which copies loadedHotWords into the grid's list. The history is one
 * newline-joined string under "keywords"; addHistory is static so SearchActivity can record a
 * search while this fragment is not shown.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalvafen.video.cctv3.beans.HotWordEntity;
import com.zalvafen.video.cctv3.beans.HotWordEntity.HotWordItem;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen before a search: the server's hot words and the search history kept on the
 * device, newest first. A tapped word goes into the search box.
 */
public class SearchOriginalFragment extends Fragment implements View.OnClickListener {
	/**
	 * clearHistory empties this whole preferences file, so it should hold nothing but the history.
	 */
	private static final String PREFS_HISTORY = "search_history";
	/**
	 * addHistory trims the saved list to this many words, dropping the oldest.
	 */
	private static final int HISTORY_SIZE = 10;

	Context context;
	String tag = SearchOriginalFragment.class.getSimpleName();
	SearchOriginalHandler handler;
	boolean manualRefresh;
	/**
	 * The history adapter holds this very list, so it is refilled in place and never reassigned.
	 */
	List<String> historyList = new ArrayList<String>();
	/**
	 * The grid's adapter holds this list; showHotWords clears and refills it rather than replacing
	 * it.
	 */
	List<HotWordItem> hotWords = new ArrayList<HotWordItem>();
	/**
	 * Set by the loader before showHotWords runs; showHotWords reads its data without a null check
	 * on the entity itself.
	 */
	HotWordEntity loadedHotWords;
	EditText searchEditText;
	private ArrayAdapter<HotWordItem> hotWordAdapter;
	private ArrayAdapter<String> historyAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		handler = new SearchOriginalHandler(this);
		searchEditText = ((SearchActivity) getActivity()).searchEditText;
		View view = inflater.inflate(R.layout.search_original_fragment, container, false);
		hotWordAdapter = new ArrayAdapter<HotWordItem>(context, R.layout.search_text_item, hotWords);
		GridView hotWordGrid = (GridView) view.findViewById(R.id.search_hot_words);
		hotWordGrid.setAdapter(hotWordAdapter);
		hotWordGrid.setOnItemClickListener(new SearchHotWordItemListener(this));
		// The field outlives a recreated view, so without the clear every return to this page
		// would list the history twice.
		historyList.clear();
		historyList.addAll(readHistory(context));
		historyAdapter = new ArrayAdapter<String>(context, R.layout.search_text_item, historyList);
		ListView historyView = (ListView) view.findViewById(R.id.search_history);
		historyView.setAdapter(historyAdapter);
		historyView.setOnItemClickListener(new SearchHistoryItemListener(this));
		view.findViewById(R.id.search_clear_history).setOnClickListener(this);
		handler.sendEmptyMessage(0);
		return view;
	}

	/** Asks before clearing the history. */
	@Override
	public void onClick(View v) {
		new MessageDialog(context).showDialog(getString(R.string.warning),
				getString(R.string.search_clear_history_confirm), getString(R.string.ok), getString(R.string.cancel),
				new SearchOriginalDialogListener(this), true);
	}

	void loadHotWords() {
		// The load runs off the main thread, so the UI is not blocked while the words are fetched.
		new Thread(new SearchHotWordsLoader(this)).start();
	}

	void showHotWords() {
		hotWords.clear();
		// Null data leaves the grid empty, because the list was cleared first.
		if (loadedHotWords.getData() != null) {
			hotWords.addAll(loadedHotWords.getData());
		}
		hotWordAdapter.notifyDataSetChanged();
	}

	void clearHistory() {
		historyList.clear();
		// commit writes synchronously and removes every key in the file, not only "keywords".
		prefs(context).edit().clear().commit();
		historyAdapter.notifyDataSetChanged();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_HISTORY, Context.MODE_PRIVATE);
	}

	private static List<String> readHistory(Context context) {
		String saved = prefs(context).getString("keywords", "");
		// An empty saved string splits into an empty array, so a fresh install yields an empty
		// list; the copy into an ArrayList is needed because the list from Arrays.asList cannot
		// grow or shrink, and addHistory removes and inserts.
		return new ArrayList<String>(Arrays.asList(TextUtils.split(saved, "\n")));
	}

	/** Puts keyword first in the history, once, keeping the newest HISTORY_SIZE words. */
	static void addHistory(Context context, String keyword) {
		List<String> history = readHistory(context);
		// Removing the first equal entry before inserting keeps each word once: history [b, a, c]
		// with keyword a becomes [a, b, c].
		history.remove(keyword);
		history.add(0, keyword);
		// With 11 words after the insert, index 10 (the oldest) is removed, leaving 10.
		while (history.size() > HISTORY_SIZE) {
			history.remove(HISTORY_SIZE);
		}
		prefs(context).edit().putString("keywords", TextUtils.join("\n", history)).commit();
	}
}
