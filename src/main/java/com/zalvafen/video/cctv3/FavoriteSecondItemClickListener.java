/*
 * Marks the tapped row of the second favorites tab: only the clicked item's alert flag is set and
 * the rest are cleared, after which the adapter is notified and the list view redrawn. A null or
 * empty list leaves everything as it was.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

class FavoriteSecondItemClickListener
    implements AdapterView.OnItemClickListener
{

    final FavoriteActivity activity;

    FavoriteSecondItemClickListener(FavoriteActivity favoriteactivity)
    {
        super();
        activity = favoriteactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(activity.secondTabFavorites != null && activity.secondTabFavorites.size() != 0)
        {
            // show the alert only on the clicked item
            for(int j = 0; j < activity.secondTabFavorites.size(); j++)
                if(j == i)
                    activity.secondTabFavorites.get(j).setAlertShow(true);
                else
                    activity.secondTabFavorites.get(j).setAlertShow(false);

            activity.secondTabAdapter.notifyDataSetChanged();
            activity.secondTabListView.invalidate();
        }
    }
}
