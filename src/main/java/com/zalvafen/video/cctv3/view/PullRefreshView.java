package com.zalvafen.video.cctv3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.d.LiveLoadCallback;
import com.zalvafen.video.cctv3.d.LiveRefreshCallback;

/**
 * A scrolling page with a refresh header and a load footer (R.id.refresh_header and
 * R.id.refresh_footer in its child). Pulling down at the top asks its LiveRefreshCallback to
 * refresh; reaching or tapping the footer asks its LiveLoadCallback for the next page.
 */
public class PullRefreshView extends ScrollView implements View.OnClickListener {
	/** How far, in pixels, the header must be pulled. */
	private static final int PULL_DISTANCE = 120;
	private TextView header;
	private TextView footer;
	private LiveRefreshCallback refreshCallback;
	private LiveLoadCallback loadCallback;
	private boolean refreshing;
	private boolean loading;
	private boolean noMoreData;
	private float pullStart = -1;

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		header = (TextView) findViewById(R.id.refresh_header);
		footer = (TextView) findViewById(R.id.refresh_footer);
		footer.setOnClickListener(this);
	}

	public void setCallbacks(LiveRefreshCallback refreshCallback, LiveLoadCallback loadCallback) {
		this.refreshCallback = refreshCallback;
		this.loadCallback = loadCallback;
	}

	/** Watches every touch, its children's too, for a pull down from the top. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			pullStart = getScrollY() == 0 ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && pullStart >= 0
				&& ev.getY() - pullStart > PULL_DISTANCE && !refreshing) {
			showHeaderLoading();
			refreshCallback.onRefresh();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (t > oldt && getChildAt(0).getBottom() <= getHeight() + t) {
			onClick(footer);
		}
	}

	/** The footer asks for the next page, or tells that everything is loaded. */
	@Override
	public void onClick(View v) {
		if (noMoreData) {
			loadCallback.onComplete();
		} else if (!loading && footer.getVisibility() == VISIBLE) {
			showFooterLoading();
			loadCallback.onLoad();
		}
	}

	public void showHeaderLoading() {
		refreshing = true;
		header.setText(R.string.refresh_loading);
	}

	public void showFooterLoading() {
		loading = true;
		noMoreData = false;
		footer.setVisibility(VISIBLE);
		footer.setText(R.string.refresh_loading);
	}

	/** Closes the header, showing when the page was refreshed. */
	public void onHeaderRefreshComplete(String time) {
		refreshing = false;
		header.setText(getContext().getString(R.string.refresh_pull_time, time));
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		header.setText(R.string.refresh_pull);
	}

	public void onFooterRefreshComplete() {
		loading = false;
		footer.setText(noMoreData ? R.string.load_completed : R.string.refresh_more);
	}

	public void hideFooter() {
		footer.setVisibility(GONE);
	}

	/** Marks everything as loaded; the footer then only tells so. */
	public void setNoMoreData() {
		noMoreData = true;
		footer.setText(R.string.load_completed);
	}

	/** Back to the top, before a page is laid out anew. */
	public void reset() {
		scrollTo(0, 0);
	}

	/** Lays out the pages added. */
	public void showResults() {
		requestLayout();
	}
}
