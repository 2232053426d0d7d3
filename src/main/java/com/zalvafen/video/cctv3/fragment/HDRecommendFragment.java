/*
 * Inflates an empty list and starts an HDRecommendTask with the fragment's arguments. When the
 * task ends it calls showItems, which adds one text row per item and tags each row with its bean.
 * The fragment listens to every row and passes the row and its bean to the listener.
 */
package com.zalvafen.video.cctv3.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.VideoEntity;

import java.util.List;

/**
 * The items related to a content (arguments contentid, productid, cid, ptype, contentType, title,
 * limited_contentType), one row each; a tap goes to the listener set.
 */
public class HDRecommendFragment extends Fragment implements View.OnClickListener {
	LinearLayout listLayout;
	private OnRecommendItemClickListener listener;

	public void setOnItemClickListener(OnRecommendItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hd_recommend_fragment, container, false);
		listLayout = (LinearLayout) view.findViewById(R.id.hd_recommend_list);
		// The arguments bundle becomes the task's params[0], the request sent for the related
		// list.
		new HDRecommendTask(this).execute(getArguments());
		return view;
	}

	/** Shows the related items; null shows none. */
	void showItems(List<VideoEntity.VidoeInfo.VideoBean> items) {
		// A null activity means the fragment was detached before the task finished; no rows are
		// built then.
		if (items == null || getActivity() == null) {
			return;
		}
		for (VideoEntity.VidoeInfo.VideoBean item : items) {
			TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.hd_recommend_item, listLayout,
					false);
			row.setText(item.getTitle());
			// onClick reads the bean back from this tag.
			row.setTag(item);
			row.setOnClickListener(this);
			listLayout.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener, taps are ignored.
		if (listener != null) {
			listener.onItemClick(v, (VideoEntity.VidoeInfo.VideoBean) v.getTag());
		}
	}
}
