package com.zalvafen.video.cctv3.view;

import android.view.View;

/**
 * A click on one item of a title bar; the view's id is the item's index.
 */
public interface ItemClickListener {
	void onItemClick(View v);
}
