package com.zalvafen.video.cctv3.view;

import android.view.View;

/**
 * The buttons of an action bar. A bar calls only the buttons it has, so each has an empty default.
 */
public interface ActionButtonListener {
	default void onShareClick(View v) {
	}

	default void onFavoriteClick(View v) {
	}

	default void onLikeClick(View v) {
	}

	default void onCommentClick(View v) {
	}

	default void onMessageClick(View v) {
	}

	default void onPlayClick(View v) {
	}

	default void onDownloadClick(View v) {
	}
}
