package com.zalvafen.video.cctv3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;

/**
 * A list whose first row tells when it was last updated. Pulling the list down from its top by a
 * fifth of its height and letting go runs the refresh set on it.
 */
public class PullRefreshListView extends ListView {
	private final TextView updateTimeView;
	private Runnable refresh;
	private float downY = -1;

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateTimeView = (TextView) LayoutInflater.from(context).inflate(R.layout.refresh_list_header, this, false);
		addHeaderView(updateTimeView, null, false);
	}

	/** The first row, which shows the time of the last update. */
	public TextView getUpdateTimeView() {
		return updateTimeView;
	}

	public void setOnRefreshListener(Runnable refresh) {
		this.refresh = refresh;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0 && ev.getY() - downY > getHeight() / 5
				&& refresh != null) {
			post(refresh);
		}
		return super.onTouchEvent(ev);
	}
}
