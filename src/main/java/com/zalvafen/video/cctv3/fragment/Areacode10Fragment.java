package com.zalvafen.video.cctv3.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.MyImageView;

/**
 * An area of cards and tags (area code 10): an item with a cover is a card, one without a tag.
 * Each view carries its item's bundle as its tag; a click hands it to the listener.
 */
public class Areacode10Fragment extends Fragment {
	/** Hears the item chosen, as its bundle. */
	public interface AreaSelectListener {
		void onAreaSelected(Bundle bundle);
	}

	Context context;
	AreaSelectListener listener;
	private RecommendArea area;

	public void setup(RecommendArea area, AreaSelectListener listener) {
		this.area = area;
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.areacode10_fragment, container, false);
		LinearLayout cards = (LinearLayout) view.findViewById(R.id.area10_cards);
		LinearLayout tags = (LinearLayout) view.findViewById(R.id.area10_tags);
		for (RecommendData data : area.getData()) {
			Bundle bundle = AppUtils.toBundle(data);
			if (TextUtils.isEmpty(data.getCover())) {
				TextView tag = (TextView) inflater.inflate(R.layout.areacode10_tag, tags, false);
				tag.setText(data.getTitle());
				tag.setTag(bundle);
				tag.setOnClickListener(new AreaCodeTagClickListener(this));
				tags.addView(tag);
			} else {
				View card = inflater.inflate(R.layout.areacode10_card, cards, false);
				((MyImageView) card.findViewById(R.id.area10_card_cover)).setImage(data.getCover());
				((TextView) card.findViewById(R.id.area10_card_title)).setText(data.getTitle());
				card.setTag(bundle);
				card.setOnClickListener(new AreaCodeCardClickListener(this));
				cards.addView(card);
			}
		}
		return view;
	}
}
