/*
 * Marks the tapped row of the first favorites tab: the clicked item's alert flag is set and every
 * other item's flag cleared, then the adapter is told the data changed and the list view is
 * redrawn. A null or empty list is ignored.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

class FavoriteFirstItemClickListener
    implements AdapterView.OnItemClickListener
{

    final FavoriteActivity activity;

    FavoriteFirstItemClickListener(FavoriteActivity favoriteactivity)
    {
        super();
        activity = favoriteactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(activity.firstTabFavorites != null && activity.firstTabFavorites.size() != 0)
        {
            // show the alert only on the clicked item
            for(int j = 0; j < activity.firstTabFavorites.size(); j++)
                if(j == i)
                    activity.firstTabFavorites.get(j).setAlertShow(true);
                else
                    activity.firstTabFavorites.get(j).setAlertShow(false);

            activity.firstTabAdapter.notifyDataSetChanged();
            activity.firstTabListView.invalidate();
        }
    }
}
