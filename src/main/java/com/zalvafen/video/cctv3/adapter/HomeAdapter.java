package com.zalvafen.video.cctv3.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.Info;
import com.zalvafen.video.cctv3.beans.RecommendArea;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.callback.AdvertiseBundleCallback;
import com.zalvafen.video.cctv3.callback.AdvertiseDismissCallback;
import com.zalvafen.video.cctv3.fragment.AdvertiseHelper;
import com.zalvafen.video.cctv3.fragment.Areacode10Fragment;
import com.zalvafen.video.cctv3.fragment.AttachAdvertiseFragment;
import com.zalvafen.video.cctv3.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The areas of a content page, each a row in a layout: an icon and the area's title above its
 * items. An area is shown by its areaCode: 34 lives on air and upcoming (VarietyAdapter), 35 news
 * cards two in a row (InfoGridAdapter), 36 news rows (InfoListAdapter), 10 cards and tags
 * (Areacode10Fragment), 74 an advertise that can be closed (AttachAdvertiseFragment); any other
 * area shows its covers three in a row (RecommendGridAdapter). A click opens the item through
 * AdvertiseHelper.
 */
public class HomeAdapter extends BaseAdapter
		implements Areacode10Fragment.AreaSelectListener, AdvertiseBundleCallback, AdvertiseDismissCallback {
	/** The first id of the fragments' containers, clear of the title items' ids (their indexes). */
	private static final int CONTAINER_ID = 0x100000;
	final FragmentActivity activity;
	private final LinearLayout layout;
	/** Each area as a page gives it: index, path and json. */
	private final List<Bundle> areas = new ArrayList<Bundle>();
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final Gson gson = new Gson();

	public HomeAdapter(FragmentActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	/** Removes every area shown. */
	public void clear() {
		areas.clear();
		layout.removeAllViews();
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : fragments) {
			transaction.remove(fragment);
		}
		transaction.commitAllowingStateLoss();
		fragments.clear();
	}

	/** Shows the areas of page `page` of totalPages below those shown. */
	public void appendPage(int page, int totalPages, List<Bundle> pageAreas) {
		for (Bundle area : pageAreas) {
			areas.add(area);
			layout.addView(getView(areas.size() - 1, null, layout));
		}
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(activity).inflate(R.layout.home_area_item, parent, false);
		HomeItemViewHolder holder = new HomeItemViewHolder(this);
		holder.icon = (ImageView) row.findViewById(R.id.home_area_icon);
		holder.title = (TextView) row.findViewById(R.id.home_area_title);
		holder.container = (LinearLayout) row.findViewById(R.id.home_area_container);
		row.setTag(holder);
		String json = areas.get(position).getString("json");
		RecommendArea area = RecommendArea.parse(json);
		if (area == null) {
			// An empty reply, or one that is not an area such as an error page: nothing to show.
			row.setVisibility(View.GONE);
			return row;
		}
		holder.title.setText(area.getTitle());
		if (TextUtils.isEmpty(area.getTitle())) {
			holder.icon.setVisibility(View.GONE);
			holder.title.setVisibility(View.GONE);
		}
		switch (area.getAreaCode()) {
		case 34:
			for (RecommendData data : area.getData()) {
				data.setLiveType(AppUtils.getLiveType(data.getStartTime(), data.getEndTime()));
			}
			addItems(holder.container, new VarietyAdapter(activity, area.getData(), null, area.getTitle()), 1, null);
			break;
		case 35:
		case 36:
			List<Info> infos = gson.fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"),
					new TypeToken<List<Info>>() {
					}.getType());
			List<Bundle> infoBundles = new ArrayList<Bundle>();
			for (Info info : infos) {
				Bundle bundle = new Bundle();
				bundle.putInt("clickType", 0);
				bundle.putString("clickParam", "5");
				bundle.putString("contentId", info.getContentId());
				bundle.putParcelable("info", info);
				infoBundles.add(bundle);
			}
			if (area.getAreaCode() == 35) {
				addItems(holder.container, new InfoGridAdapter(infos, activity, ViewGroup.LayoutParams.WRAP_CONTENT), 2,
						infoBundles);
			} else {
				addItems(holder.container, new InfoListAdapter(infos, activity), 1, infoBundles);
			}
			break;
		case 10:
			Areacode10Fragment cards = new Areacode10Fragment();
			cards.setup(area, this);
			attach(holder.container, cards);
			break;
		case 74:
			AttachAdvertiseFragment advertise = new AttachAdvertiseFragment();
			advertise.setup(area, this, this);
			attach(holder.container, advertise);
			break;
		default:
			List<Bundle> bundles = new ArrayList<Bundle>();
			for (RecommendData data : area.getData()) {
				bundles.add(AppUtils.toBundle(data));
			}
			addItems(holder.container, new RecommendGridAdapter(activity, area.getData()), 3, bundles);
		}
		return row;
	}

	/** Adds the items' views, columns in a row; a click on item i opens clicks[i] when given. */
	private void addItems(LinearLayout container, BaseAdapter items, int columns, List<Bundle> clicks) {
		LinearLayout row = null;
		for (int i = 0; i < items.getCount(); i++) {
			if (i % columns == 0) {
				row = new LinearLayout(activity);
				container.addView(row);
			}
			View cell = items.getView(i, null, row);
			if (clicks != null) {
				cell.setOnClickListener(new AreaItemClickListener(this, clicks.get(i)));
			}
			row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/** Shows a fragment in the area's container. */
	private void attach(LinearLayout container, Fragment fragment) {
		container.setId(CONTAINER_ID + fragments.size());
		fragments.add(fragment);
		activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment)
				.commitAllowingStateLoss();
	}

	@Override
	public void onAreaSelected(Bundle bundle) {
		AdvertiseHelper.open(activity, bundle);
	}

	@Override
	public void onAdvertiseBundle(Bundle bundle) {
		AdvertiseHelper.open(activity, bundle);
	}

	/** The advertise has removed itself; its row has nothing else to show. */
	@Override
	public void onDismiss() {
	}
}
