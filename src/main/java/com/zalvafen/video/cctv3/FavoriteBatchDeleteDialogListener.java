/*
 * Reacts to the batch delete dialog: only the left button acts, deleting every favorite on the tab
 * the activity currently shows, while the close, neutral and right buttons do nothing.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.view.DialogButtonListener;

class FavoriteBatchDeleteDialogListener implements DialogButtonListener {

	final FavoriteActivity activity;

	FavoriteBatchDeleteDialogListener(FavoriteActivity favoriteactivity)	{
		super();
		activity = favoriteactivity;
	}

	public void btnCloseClickListener(View v)	{
	}

	public void btnLeftClickListener(View v) {
		// join the content ids of the current tab with commas
		if (activity.currentTab == 0) {
			StringBuffer sbstr = new StringBuffer();
			for (int i = 0; i < activity.firstTabFavorites.size(); i++) {
				// The first id goes in without a separator, so ids a, b and c give "a,b,c"; an
				// empty tab gives an empty string.
				if (sbstr.length() == 0)
					sbstr.append(activity.firstTabFavorites.get(i).getContentId());
				else
					sbstr.append(",").append(
							activity.firstTabFavorites.get(i).getContentId());
			}
			// The joined ids go to deleteFavorites with mode 0; the delete task uses mode 1 once
			// the server has confirmed a removal.
			activity.deleteFavorites(sbstr.toString(), 0);
		} else {
			// Any tab index other than 0 takes the second tab's list.
			StringBuffer sbstr = new StringBuffer();
			for (int i = 0; i < activity.secondTabFavorites.size(); i++) {
				if (sbstr.length() == 0)
					sbstr.append(activity.secondTabFavorites.get(i).getContentId());
				else
					sbstr.append(",").append(
							activity.secondTabFavorites.get(i).getContentId());
			}
			activity.deleteFavorites(sbstr.toString(), 0);
		}
	}

	public void btnNeutralClickListener(View v)	{
	}

	public void btnRightClickListener(View v)	{
	}
}
