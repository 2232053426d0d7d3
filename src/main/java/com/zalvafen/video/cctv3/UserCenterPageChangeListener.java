/*
 * Reacts to the user-center pager settling on a page. It updates the tab through
 * UserCenterNewActivity.updateTab and refreshes that page's adapter. It also sets which of the
 * page's list, its empty view and MainActivity's static bottomBar are visible. Index 0 uses the
 * history views, 1 the favorite adapter and 2 the subscription views.
 */
package com.zalvafen.video.cctv3;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalvafen.video.cctv3.beans.ActionReport;

class UserCenterPageChangeListener implements ViewPager.OnPageChangeListener {
    final UserCenterNewActivity activity;
    
    UserCenterPageChangeListener(UserCenterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        UserCenterNewActivity.updateTab(activity, position);
        if (position == 0) {
            if (activity.historyAdapter != null) {
                activity.historyAdapter.notifyDataSetChanged();
            }
            // A locked page hides its list and the bottom bar and shows the empty view. On an
            // unlocked page the list shows only when the adapter has items, and the empty view is
            // hidden, so an unlocked empty page shows neither.
            if (activity.historyLocked) {
                activity.historyListView.setVisibility(View.GONE);
                MainActivity.bottomBar.setVisibility(View.GONE);
                activity.historyEmptyView.setVisibility(View.VISIBLE);
            } else {
                if (activity.historyAdapter.isEmpty()) {
                    activity.historyListView.setVisibility(View.GONE);
                } else {
                    activity.historyListView.setVisibility(View.VISIBLE);
                }
                
                MainActivity.bottomBar.setVisibility(View.VISIBLE);
                activity.historyEmptyView.setVisibility(View.GONE);
            }
        } else if (1 == position) {
            if (activity.favoriteAdapter != null) {
                activity.favoriteAdapter.notifyDataSetChanged();
            }
            // Page 1 leaves list visibility alone and only brings back a bar that a locked page
            // hid.
            if (MainActivity.bottomBar.getVisibility() == View.GONE) {
                MainActivity.bottomBar.setVisibility(View.VISIBLE);
            }
        } else if (2 == position) {
            if (activity.subscriptionAdapter != null) {
                activity.subscriptionAdapter.notifyDataSetChanged();
            }
            // A report built with 17 and null is added to the application's report list every time
            // page 2 is selected.
            ActionReport orderShowReport = new ActionReport(17, null);
            BaseApplication.getApp().getReportList().add(orderShowReport);
            if (activity.subscriptionLocked) {
                activity.subscriptionListView.setVisibility(View.GONE);
                MainActivity.bottomBar.setVisibility(View.GONE);
                activity.subscriptionEmptyView.setVisibility(View.VISIBLE);
            } else {
                if (activity.subscriptionAdapter.isEmpty()) {
                    activity.subscriptionListView.setVisibility(View.GONE);
                } else {
                    activity.subscriptionListView.setVisibility(View.VISIBLE);
                }
                
                MainActivity.bottomBar.setVisibility(View.VISIBLE);
                activity.subscriptionEmptyView.setVisibility(View.GONE);

            }
        }
    }

}
