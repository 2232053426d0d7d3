/*
 * Builds one full-width cover image per item of the area, each tagged with its item's bundle, plus
 * a close control. The fragment is the single click listener for all of them and tells the close
 * control apart by its view id. setup must run before onCreateView, since area is read there and
 * both callbacks are used in onClick.
 */
package com.zalvafen.video.cctv3.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.callback.AdvertiseBundleCallback;
import com.zalvafen.video.cctv3.callback.AdvertiseDismissCallback;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.MyImageView;

/**
 * An advertise area (area code 74) attached to a screen: the covers of its items and a close
 * button. A cover's click hands the item's bundle to the bundle callback; closing removes the
 * fragment and tells the dismiss callback.
 */
public class AttachAdvertiseFragment extends Fragment implements View.OnClickListener {
	private RecommendArea area;
	private AdvertiseBundleCallback bundleCallback;
	private AdvertiseDismissCallback dismissCallback;

	public void setup(RecommendArea area, AdvertiseBundleCallback bundleCallback,
			AdvertiseDismissCallback dismissCallback) {
		this.area = area;
		this.bundleCallback = bundleCallback;
		this.dismissCallback = dismissCallback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.attach_advertise_fragment, container, false);
		LinearLayout items = (LinearLayout) view.findViewById(R.id.advertise_items);
		for (RecommendData data : area.getData()) {
			// The cover gets no id of its own, so its getId() never matches advertise_close and
			// its clicks take the bundle branch of onClick.
			MyImageView cover = new MyImageView(getActivity());
			cover.setImage(data.getCover());
			cover.setContentDescription(data.getTitle());
			cover.setTag(AppUtils.toBundle(data));
			cover.setOnClickListener(this);
			// Every cover spans the width at the fixed advertise_height; an area with no items
			// shows only the close control.
			items.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.advertise_height)));
		}
		view.findViewById(R.id.advertise_close).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.advertise_close) {
			// commitAllowingStateLoss lets the removal go ahead even after the activity's state is
			// saved, where commit would throw. The transaction is only scheduled, so the dismiss
			// callback runs before the fragment is actually gone.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			dismissCallback.onDismiss();
		} else {
			// Only covers reach this branch, and each was tagged with its bundle, so the cast
			// holds.
			bundleCallback.onAdvertiseBundle((Bundle) v.getTag());
		}
	}
}
