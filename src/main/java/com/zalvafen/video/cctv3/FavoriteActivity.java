/*
 * Shows the user's favourites as two ListViews paged by a ViewPager, each fed by a
 * FavoriteRowAdapter over its own list, which FavoriteTabLoadTask fills once onCreate starts it.
 * Tab button taps and page swipes both end in selectTab, so currentTab and the highlighted button
 * follow the page shown. Deleting runs in two phases: a row's delete prompt or the delete-all
 * button opens a confirm dialog, phase 0 of deleteFavorites starts FavoriteDeleteTask, and phase 1
 * removes the deleted ids from both lists and refreshes both adapters.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.adapter.RowAdapter;
import com.zalvafen.video.cctv3.beans.FavoriteEntity.FavoriteInfo.FavoriteBean;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.DialogButtonListener;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's favourites in two tabs, programmes and lives. Tapping a row offers to delete it; a
 * button deletes every favourite of the tab shown.
 */
public class FavoriteActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = "FavoriteActivity";
	/**
	 * Button ids of the tabs in page order: index i here is page i of the pager.
	 */
	private static final int[] TAB_IDS = { R.id.favorite_tab_0, R.id.favorite_tab_1 };
	Context context;
	int currentTab;
	/**
	 * Page views for FavoritePagerAdapter in tab order, the first list at 0 and the second at 1.
	 */
	List<View> pageViews = new ArrayList<View>();
	ListView firstTabListView;
	ListView secondTabListView;
	List<FavoriteBean> firstTabFavorites = new ArrayList<FavoriteBean>();
	List<FavoriteBean> secondTabFavorites = new ArrayList<FavoriteBean>();
	BaseAdapter firstTabAdapter;
	BaseAdapter secondTabAdapter;
	/** The ids to delete, comma-separated. */
	StringBuilder selectedIds = new StringBuilder();
	ViewPager pager;
	MessageDialog dialog;

	@Override
	protected void initTag() {
		tag = TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_favorite_activity);
		context = this;
		dialog = new MessageDialog(this);
		firstTabListView = new ListView(this);
		secondTabListView = new ListView(this);
		firstTabAdapter = new FavoriteRowAdapter(firstTabFavorites);
		secondTabAdapter = new FavoriteRowAdapter(secondTabFavorites);
		firstTabListView.setAdapter(firstTabAdapter);
		secondTabListView.setAdapter(secondTabAdapter);
		firstTabListView.setOnItemClickListener(new FavoriteFirstItemClickListener(this));
		secondTabListView.setOnItemClickListener(new FavoriteSecondItemClickListener(this));
		pageViews.add(firstTabListView);
		pageViews.add(secondTabListView);
		pager = (ViewPager) findViewById(R.id.favorite_pager);
		pager.setAdapter(new FavoritePagerAdapter(this));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.favorite_delete_all).setOnClickListener(this);
		// Highlights the first tab at start, matching the pager's first page.
		selectTab(0);
		new FavoriteTabLoadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the confirm dialog before the activity goes away.
		dialog.dismissDialog();
		super.onDestroy();
	}

	private void selectTab(int tab) {
		currentTab = tab;
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == tab);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.favorite_delete_all) {
			confirm(getString(R.string.favorite_delete_all_confirm), new FavoriteBatchDeleteDialogListener(this));
		} else {
			// Any other click is a tab button: the first tab id goes to page 0 and anything else
			// to page 1, and the page change then updates the highlight through onPageSelected.
			pager.setCurrentItem(v.getId() == TAB_IDS[0] ? 0 : 1);
		}
	}

	private void confirm(String msg, DialogButtonListener listener) {
		dialog.showDialog(getString(R.string.warning), msg, getString(R.string.ok), getString(R.string.cancel), listener,
				true);
	}

	/**
	 * Phase 0 deletes the favourites of ids (comma-separated) on the server; phase 1, once it has,
	 * drops them from the tabs.
	 */
	void deleteFavorites(String ids, int phase) {
		if (phase == 0) {
			new FavoriteDeleteTask(this).execute(new String[] { ids });
			return;
		}
		// Both tabs are scanned because a listed id may sit in either one.
		for (List<FavoriteBean> tab : Arrays.asList(firstTabFavorites, secondTabFavorites)) {
			// Walks backwards so a removal at i does not shift entries still to be checked. For
			// [a, b, c] with a and b listed: i=2 keeps c, i=1 removes b, and i=0 removes a.
			for (int i = tab.size() - 1; i >= 0; i--) {
				if (AppUtils.isListed(ids, tab.get(i).getContentId())) {
					tab.remove(i);
				}
			}
		}
		firstTabAdapter.notifyDataSetChanged();
		secondTabAdapter.notifyDataSetChanged();
	}

	/** A favourite's row: its title, and the delete prompt once it has been tapped. */
	private class FavoriteRowAdapter extends RowAdapter<FavoriteBean> {
		FavoriteRowAdapter(List<FavoriteBean> items) {
			super(FavoriteActivity.this, items);
		}

		@Override
		protected void bind(final FavoriteBean item, TextView title, TextView state) {
			title.setText(item.getTitle());
			state.setText(R.string.history_delete);
			// The delete prompt shows only for favourites flagged by isAlertShow; the others keep
			// it gone.
			state.setVisibility(item.isAlertShow() ? View.VISIBLE : View.GONE);
			state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Replaces any earlier selection, so a single-row delete holds just this row's
					// content id.
					selectedIds = new StringBuilder(item.getContentId());
					confirm(getString(R.string.favorite_delete_confirm, item.getTitle()),
							new FavoriteDialogListener(FavoriteActivity.this));
				}
			});
		}
	}
}
