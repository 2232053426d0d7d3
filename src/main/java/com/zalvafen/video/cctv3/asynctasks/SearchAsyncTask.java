package com.zalvafen.video.cctv3.asynctasks;

import android.content.Context;
import android.os.Bundle;

import com.zalvafen.video.cctv3.SearchResultFragment;
import com.zalvafen.video.cctv3.SearchTask;

/**
 * The older result list's search: SearchTask's search of one page, whose Bundle goes to
 * SearchResultFragment.onSearchResult.
 */
public class SearchAsyncTask extends SearchTask {
	private final SearchResultFragment resultFragment;

	public SearchAsyncTask(SearchResultFragment fragment, Context context) {
		super(null, context);
		resultFragment = fragment;
	}

	@Override
	protected void onPostExecute(Object result) {
		resultFragment.onSearchResult((Bundle) result);
	}

	@Override
	protected void onCancelled() {
	}
}
