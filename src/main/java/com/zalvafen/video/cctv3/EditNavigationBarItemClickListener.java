/*
 * Opens the target of a tapped navigation bar entry: the clicked row index picks a TitleItemBeans
 * from the activity's titleItems, and its click type, click parameter and name are packed into a
 * Bundle passed to AdvertiseHelper.open.
 */
package com.zalvafen.video.cctv3;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.cctv3.beans.TitleItemBeans;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;

class EditNavigationBarItemClickListener implements AdapterView.OnItemClickListener {

	final EditNavigationBarActivity activity;

	EditNavigationBarItemClickListener(EditNavigationBarActivity editnavigationbaractivity)	{
		super();
		activity = editnavigationbaractivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)	{
		// The row index is used directly, so titleItems must be in the same order and of the same
		// length as the list shown.
		TitleItemBeans titleItem = activity.titleItems.get(i);
        Bundle data=new Bundle();
        data.putInt("clickType", titleItem.getClickType());
        data.putString("clickParam", titleItem.getClickParam());
        data.putString("title", titleItem.getName());
        // clickType, clickParam and title are the only values handed to AdvertiseHelper.open.
        AdvertiseHelper.open(activity, data);
	}
}
