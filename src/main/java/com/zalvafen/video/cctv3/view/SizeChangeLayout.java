package com.zalvafen.video.cctv3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A screen's root that tells a SizeChangeListener of its size changes, such as the soft keyboard
 * showing or hiding.
 */
public class SizeChangeLayout extends LinearLayout {
	private SizeChangeListener listener;

	public SizeChangeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSizeChangeListener(SizeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
