/*
 * Feeds the favorites ViewPager from the activity's pageViews list. Each page's key object is its
 * own view, added to the pager on instantiate and removed on destroy, so isViewFromObject is an
 * identity check. No state is saved or restored.
 */
package com.zalvafen.video.cctv3;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class FavoritePagerAdapter extends PagerAdapter {

	final FavoriteActivity activity;

	FavoritePagerAdapter(FavoriteActivity favoriteactivity)	{
		super();
		activity = favoriteactivity;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.pageViews.get(position));
	}

	public void finishUpdate(View view)	{
	}

	public int getCount()	{
		return activity.pageViews.size();
	}

	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pageViews.get(position), 0);
		return activity.pageViews.get(position);
	}

	public boolean isViewFromObject(View view, Object obj)	{
		return view == obj;
	}

	public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	public Parcelable saveState()	{
		return null;
	}

	public void startUpdate(View view)	{
	}
}
