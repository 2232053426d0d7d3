/*
 * Confirms deletion of the selected favorites: the left button passes the text of the activity's
 * selectedIds to deleteFavorites with mode 0, and the other three buttons do nothing.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

import com.zalvafen.video.cctv3.view.DialogButtonListener;

class FavoriteDialogListener
    implements DialogButtonListener
{

    final FavoriteActivity activity;

    FavoriteDialogListener(FavoriteActivity favoriteactivity)
    {
        super();
        activity = favoriteactivity;
    }

    public void btnCloseClickListener(View v)
    {
    }

    public void btnLeftClickListener(View v)
    {
		activity.deleteFavorites(activity.selectedIds.toString(), 0);
    }

    public void btnNeutralClickListener(View v)
    {
    }

    public void btnRightClickListener(View v)
    {
    }
}
