/*
 * Hands the bundle of a clicked area item to HomeAdapter.onAdvertiseBundle, which opens it through
 * AdvertiseHelper.
 */
package com.zalvafen.video.cctv3.adapter;

import android.os.Bundle;
import android.view.View;

/**
 * Opens what an area's item names.
 */
class AreaItemClickListener implements View.OnClickListener {
	final HomeAdapter adapter;
	/**
	 * What the item opens, as HomeAdapter.addItems passed it for this one cell.
	 */
	private final Bundle bundle;

	AreaItemClickListener(HomeAdapter adapter, Bundle bundle) {
		this.adapter = adapter;
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		adapter.onAdvertiseBundle(bundle);
	}
}
