package com.zalvafen.video.cctv3.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.VideoEntity;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Programmes to watch after one (arguments contentId, productId, contentType), on three tabs:
 * "you may like", related, and both. A tap on one goes to the item click listener, with the
 * item's view tagged by the list it came from.
 */
public class VDRecommendFragment extends Fragment {
	public static final String TAG = "VDRecommendFragment";
	Context context;
	String contentType;
	/** The content and the product the lists are for. */
	String contentId;
	String productId;
	final List<VideoEntity.VidoeInfo.VideoBean> likeList = new ArrayList<VideoEntity.VidoeInfo.VideoBean>();
	final List<VideoEntity.VidoeInfo.VideoBean> relatedList = new ArrayList<VideoEntity.VidoeInfo.VideoBean>();
	int tabIndex;
	OnRecommendItemClickListener itemClickListener;
	private TextView[] tabViews;
	private LinearLayout listView;

	public void setOnItemClickListener(OnRecommendItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		contentId = getArguments().getString("contentId");
		productId = getArguments().getString("productId");
		contentType = getArguments().getString("contentType");
		View view = inflater.inflate(R.layout.vd_recommend_fragment, container, false);
		tabViews = new TextView[] { (TextView) view.findViewById(R.id.vd_recommend_tab0),
				(TextView) view.findViewById(R.id.vd_recommend_tab1), (TextView) view.findViewById(R.id.vd_recommend_tab2) };
		tabViews[0].setOnClickListener(new RecommendFirstTabListener(this));
		tabViews[1].setOnClickListener(new RecommendSecondTabListener(this));
		tabViews[2].setOnClickListener(new RecommendThirdTabListener(this));
		listView = (LinearLayout) view.findViewById(R.id.vd_recommend_list);
		selectTab(0);
		new RecommendDataTask(this).execute();
		return view;
	}

	/** A list has loaded (the stage is its layout id): the tab shown is drawn again. */
	void setLoadProgress(int stage) {
		selectTab(tabIndex);
	}

	/** Shows tab index: 0 the programmes the user may like, 1 the related ones, 2 both. */
	void selectTab(int index) {
		tabIndex = index;
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == index);
		}
		listView.removeAllViews();
		if (index != 1) {
			addRows(likeList, "like");
		}
		if (index != 0) {
			addRows(relatedList, "related");
		}
	}

	private void addRows(List<VideoEntity.VidoeInfo.VideoBean> beans, String recommendid) {
		for (VideoEntity.VidoeInfo.VideoBean bean : beans) {
			View row = LayoutInflater.from(context).inflate(R.layout.vd_recommend_fragment_item, listView, false);
			((MyImageView) row.findViewById(R.id.vd_recommend_fragment_item)).setImage(bean.getImgM7());
			((TextView) row.findViewById(R.id.vd_recommend_item_title)).setText(bean.getTitle());
			row.setTag(recommendid);
			row.setOnClickListener(new RecommendItemClickListener(this, bean));
			listView.addView(row);
		}
	}
}
