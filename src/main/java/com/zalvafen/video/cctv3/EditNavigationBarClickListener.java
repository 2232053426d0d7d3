/*
 * Closes the navigation bar editor on click by calling the activity's closeEdit with a null
 * argument.
 */
package com.zalvafen.video.cctv3;

import android.view.View;

class EditNavigationBarClickListener implements View.OnClickListener {

	final EditNavigationBarActivity activity;

	EditNavigationBarClickListener(EditNavigationBarActivity editnavigationbaractivity)	{
		super();
		activity = editnavigationbaractivity;
	}

	public void onClick(View v)	{
		activity.closeEdit(null);
	}
}
