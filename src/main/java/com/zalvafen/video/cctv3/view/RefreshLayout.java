package com.zalvafen.video.cctv3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvafen.video.cctv3.R;

/**
 * A list with a refresh button and a progress bar above it and a load-more button below it. The
 * buttons run the runnables given; the owner shows and hides the loading state.
 */
public class RefreshLayout extends LinearLayout implements View.OnClickListener {
	private Runnable refresh;
	private Runnable loadMore;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets what the refresh button (R.id.refresh_button) and the footer (R.id.refresh_footer) run. */
	public void setOnRefreshListener(Runnable refresh, Runnable loadMore) {
		this.refresh = refresh;
		this.loadMore = loadMore;
		findViewById(R.id.refresh_button).setOnClickListener(this);
		findViewById(R.id.refresh_footer).setOnClickListener(this);
	}

	/** Shows the progress bar and stops the footer. */
	public void startLoading() {
		findViewById(R.id.refresh_progress).setVisibility(View.VISIBLE);
		findViewById(R.id.refresh_footer).setEnabled(false);
	}

	public void stopLoading() {
		findViewById(R.id.refresh_progress).setVisibility(View.GONE);
	}

	/** Lets the footer load more again. */
	public void onFooterRefreshComplete() {
		findViewById(R.id.refresh_footer).setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.refresh_button) {
			refresh.run();
		} else {
			findViewById(R.id.refresh_footer).setEnabled(false);
			loadMore.run();
		}
	}
}
