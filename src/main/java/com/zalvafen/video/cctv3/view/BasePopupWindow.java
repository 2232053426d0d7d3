package com.zalvafen.video.cctv3.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup below an anchor view. A subclass builds its content in onCreate or createView and hands
 * it to setContentView or showView, which shows it.
 */
public abstract class BasePopupWindow {
	/** The anchor the popup shows below. */
	protected final View anchorView;
	/** The anchor until the content is set, then the content. */
	protected View contentView;
	private PopupWindow window;
	private PopupWindow.OnDismissListener dismissListener;

	public BasePopupWindow(View anchor) {
		anchorView = anchor;
		contentView = anchor;
	}

	/** Builds the content and shows it below the anchor. */
	public void show() {
		onCreate();
		createView();
	}

	protected void onCreate() {
	}

	protected void createView() {
	}

	protected void setContentView(View view) {
		contentView = view;
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				BasePopupWindow.this.onDismiss();
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
		window.showAsDropDown(anchorView, 0, 0, Gravity.START);
	}

	protected void showView(View view) {
		setContentView(view);
	}

	public boolean isShowing() {
		return window != null && window.isShowing();
	}

	public void dismiss() {
		if (isShowing()) {
			window.dismiss();
		}
	}

	/** Also tells listener, after onDismiss, when the popup closes. */
	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		dismissListener = listener;
	}

	/** Called once the popup has closed. */
	protected void onDismiss() {
	}
}
