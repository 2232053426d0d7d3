package com.zalvafen.video.cctv3.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.VideoDetailNewActivity;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail screen's list of a series' episodes, by title, with the one playing marked; a tap
 * asks the screen to play an episode.
 */
public class VDListFragment extends Fragment implements AdapterView.OnItemClickListener {
	public static final String TAG = "VDListFragment";
	/** The series listed, and the episode to mark once the list has loaded. */
	VideoDetailItem detail;
	VideoDetailItem pendingDetail;
	final List<VideoDetailItem> detailItems = new ArrayList<VideoDetailItem>();
	final Handler handler = new VideoListHandler(this);
	private final List<String> titles = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private GridView gridView;
	private int checked = -1;

	/** The series to list; its own entry is marked until an episode plays. */
	public void setDetail(VideoDetailItem detail) {
		this.detail = detail;
		pendingDetail = detail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		gridView = (GridView) inflater.inflate(R.layout.vd_list_fragment, container, false);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, titles);
		gridView.setAdapter(adapter);
		gridView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		gridView.setOnItemClickListener(this);
		new VideoListLoader(this).start();
		return gridView;
	}

	/** Lists detailItems and finds current among them. */
	void updateList(VideoDetailItem current) {
		titles.clear();
		checked = -1;
		for (int i = 0; i < detailItems.size(); i++) {
			titles.add(detailItems.get(i).getTitle());
			if (current != null && detailItems.get(i).getContentId().equals(current.getContentId())) {
				checked = i;
			}
		}
	}

	/** Shows the list and its marked episode. */
	void refresh() {
		adapter.notifyDataSetChanged();
		gridView.clearChoices();
		if (checked >= 0) {
			gridView.setItemChecked(checked, true);
		}
	}

	/** Marks the episode contentId, once the list holds it. */
	public void select(String contentId) {
		for (VideoDetailItem item : detailItems) {
			if (item.getContentId().equals(contentId)) {
				pendingDetail = item;
				handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoDetailItem item = detailItems.get(position);
		((VideoDetailNewActivity) getActivity()).onAdvertiseBundle(VideoDetailNewActivity.playBundle(
				item.getContentId(), item.getProductId(), item.getTitle()));
	}
}
