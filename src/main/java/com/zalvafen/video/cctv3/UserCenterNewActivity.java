package com.zalvafen.video.cctv3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvafen.video.cctv3.adapter.HistoryAdapter;
import com.zalvafen.video.cctv3.adapter.OrderAdapter;
import com.zalvafen.video.cctv3.adapter.RowAdapter;
import com.zalvafen.video.cctv3.beans.FavoriteEntity.FavoriteInfo.FavoriteBean;
import com.zalvafen.video.cctv3.beans.HistoryEntity.HistoryBean;
import com.zalvafen.video.cctv3.beans.LiveScheduleEntity.LiveScheduleInfo;
import com.zalvafen.video.cctv3.beans.OrderEntity.OrderBean;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.DialogActionListener;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre, tab 4 of the main screen: the nickname, the ways into the account, favourites,
 * subscriptions, orders, settings and downloads screens, and three pages of history, favourites
 * and subscriptions. History and subscriptions are locked while no one is signed in.
 */
public class UserCenterNewActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = "UserCenterNewActivity";
	/** Sent when the signed-in user changes. */
	static final String ACTION_USER_REFRESH = "com.user.refresh";
	private static final int[] TAB_IDS = { R.id.user_tab_0, R.id.user_tab_1, R.id.user_tab_2 };
	private static final int[] ENTRY_IDS = { R.id.user_login, R.id.user_register, R.id.user_favorites,
			R.id.user_subscriptions, R.id.user_orders, R.id.user_settings, R.id.user_downloads };
	private static final Class<?>[] ENTRIES = { LoginAndRegisterActivity.class, AKeyRegisterActivity.class,
			FavoriteActivity.class, SubscriptionActivity.class, OrderActivity.class, SystemSettingActivity.class,
			DownloadActivity.class };
	/** The screen that shows dialogs and starts screens: the main screen when this is its tab. */
	static Context context;

	View contentView;
	View loadingView;
	View historyContent;
	View historyLoading;
	ListView historyListView;
	View historyEmptyView;
	ListView favoriteListView;
	ListView subscriptionListView;
	View subscriptionEmptyView;
	TextView nicknameView;
	ViewPager pager;
	UserCenterPageChangeListener pageChangeListener;
	boolean historyLocked = true;
	boolean subscriptionLocked = true;
	int currentPage;
	int refreshState;
	/** The history rows; historyList is the same list. */
	List<HistoryBean> historyItems = new ArrayList<HistoryBean>();
	List<HistoryBean> historyList = historyItems;
	HistoryAdapter historyAdapter;
	/** The favourites shown, lives first; favoriteList is the same list. */
	List<FavoriteBean> favorites = new ArrayList<FavoriteBean>();
	List<FavoriteBean> favoriteList = favorites;
	List<FavoriteBean> liveFavorites = new ArrayList<FavoriteBean>();
	ArrayList<LiveScheduleInfo> liveSchedules;
	BaseAdapter favoriteAdapter;
	List<OrderBean> subscriptions = new ArrayList<OrderBean>();
	BaseAdapter subscriptionAdapter;
	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			reload();
		}
	};

	@Override
	protected void initTag() {
		tag = TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_activity);
		context = getParent() != null ? getParent() : this;
		contentView = findViewById(R.id.user_pager);
		loadingView = findViewById(R.id.user_loading);
		nicknameView = (TextView) findViewById(R.id.user_nickname);
		for (int id : ENTRY_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}

		View historyPage = getLayoutInflater().inflate(R.layout.user_center_history, null);
		historyContent = historyPage.findViewById(R.id.history_content);
		historyLoading = historyPage.findViewById(R.id.history_loading);
		historyListView = (ListView) historyPage.findViewById(R.id.history_list);
		historyEmptyView = historyPage.findViewById(R.id.history_empty);
		historyListView.setOnItemClickListener(new UserCenterHistoryClickListener(this));
		historyPage.findViewById(R.id.history_edit).setOnClickListener(this);
		historyPage.findViewById(R.id.history_delete).setOnClickListener(this);
		historyPage.findViewById(R.id.history_clear).setOnClickListener(this);

		favoriteListView = new ListView(this);
		favoriteAdapter = new RowAdapter<FavoriteBean>(this, favoriteList) {
			@Override
			protected void bind(FavoriteBean item, TextView title, TextView state) {
				title.setText(item.getTitle());
				state.setText(item.isLiveType() ? liveState(item.getContentId()) : getString(R.string.favorite_vod));
			}
		};
		favoriteListView.setAdapter(favoriteAdapter);
		favoriteListView.setOnItemClickListener(new UserCenterFavoriteClickListener(this));
		favoriteListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				confirmDeleteFavorite(favoriteList.get(position));
				return true;
			}
		});

		View subscriptionPage = getLayoutInflater().inflate(R.layout.user_center_subscription, null);
		subscriptionListView = (ListView) subscriptionPage.findViewById(R.id.subscription_list);
		subscriptionEmptyView = subscriptionPage.findViewById(R.id.subscription_empty);
		subscriptionAdapter = new OrderAdapter(this, subscriptions);
		subscriptionListView.setAdapter(subscriptionAdapter);

		final View[] pages = { historyPage, favoriteListView, subscriptionPage };
		pager = (ViewPager) contentView;
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pageChangeListener = new UserCenterPageChangeListener(this);
		pager.addOnPageChangeListener(pageChangeListener);
		updateTab(this, 0);
		registerReceiver(refreshReceiver, new IntentFilter(ACTION_USER_REFRESH));
	}

	/** Loads the current lists each time the user centre comes to the front, the first time too. */
	@Override
	protected void onResume() {
		super.onResume();
		reload();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	/** Loads the nickname, the history, the favourites and the subscriptions of the user. */
	void reload() {
		Bundle page = new Bundle();
		page.putString("pageNum", "1");
		new HistoryLoadTask(this).execute(page);
		new FavoriteLoadTask(this).execute();
		new UserCenterSubscriptionLoadTask(this).execute();
		new NicknameLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ENTRY_IDS.length; i++) {
			if (v.getId() == ENTRY_IDS[i]) {
				context.startActivity(new Intent(context, ENTRIES[i]));
			}
		}
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				pager.setCurrentItem(i);
			}
		}
		if (historyAdapter == null) {
			return;
		}
		if (v.getId() == R.id.history_edit) {
			v.setSelected(!v.isSelected());
			historyAdapter.setEditMode(v.isSelected() ? 1 : 0);
		} else if (v.getId() == R.id.history_delete) {
			deleteSelectedHistory();
		} else if (v.getId() == R.id.history_clear) {
			new MessageDialog(context).showConfirm(getString(R.string.warning), getString(R.string.history_clear_confirm),
					new DialogActionListener() {
						@Override
						public void onConfirm(View v) {
							Bundle all = new Bundle();
							all.putString("ids", "clearall");
							new ClearHistoryTask(UserCenterNewActivity.this).execute(all);
						}

						@Override
						public void onCancel(View v) {
						}
					});
		}
	}

	/** Deletes the ticked history rows, each type under its own key. */
	private void deleteSelectedHistory() {
		Bundle ids = new Bundle();
		ids.putString("live_ids", historyAdapter.getSelectedReplayIds());
		ids.putString("tvoy_ids", historyAdapter.getSelectedLiveIds());
		ids.putString("vod_ids", historyAdapter.getSelectedVodIds());
		if (!TextUtils.isEmpty(ids.getString("live_ids") + ids.getString("tvoy_ids") + ids.getString("vod_ids"))) {
			new ClearHistoryTask(this).execute(ids);
		}
	}

	/** Asks whether to delete a favourite, and deletes it on yes. */
	void confirmDeleteFavorite(final FavoriteBean favorite) {
		new MessageDialog(context).showConfirm(getString(R.string.warning),
				getString(R.string.favorite_delete_confirm, favorite.getTitle()), new DialogActionListener() {
					@Override
					public void onConfirm(View v) {
						new DeleteFavoriteTask(UserCenterNewActivity.this).execute(favorite.getContentId());
					}

					@Override
					public void onCancel(View v) {
					}
				});
	}

	/** Whether a favourite live has ended, is on or is still to come, from its schedule. */
	CharSequence liveState(String liveId) {
		if (liveSchedules != null) {
			for (LiveScheduleInfo schedule : liveSchedules) {
				if (liveId.equals(schedule.getLiveId())) {
					return getResources().getStringArray(R.array.live_status)[AppUtils.getLiveType(
							schedule.getStartTime(), schedule.getEndTime())];
				}
			}
		}
		return getString(R.string.favorite_live);
	}

	/** Shows the favourites loaded: the lives first, then the programmes. */
	void refreshFavoriteList() {
		contentView.setVisibility(View.VISIBLE);
		for (int i = favorites.size() - 1; i >= 0; i--) {
			if (favorites.get(i).isLiveType()) {
				favorites.remove(i);
			}
		}
		favorites.addAll(0, liveFavorites);
		favoriteAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the history page again after a load, locks the pages that need a signed-in user and
	 * offers the sign-in screens to a user who is not. state is the refresh state to return to.
	 */
	void resetHeaderView(int state) {
		refreshState = state;
		historyContent.setVisibility(View.VISIBLE);
		historyLocked = subscriptionLocked = !AppUtils.isLoggedIn(this);
		findViewById(R.id.user_login).setVisibility(historyLocked ? View.VISIBLE : View.GONE);
		findViewById(R.id.user_register).setVisibility(historyLocked ? View.VISIBLE : View.GONE);
		if (currentPage == 0) {
			pageChangeListener.onPageSelected(0);
		}
	}

	/** Marks the tab of page position as the one shown. */
	static void updateTab(UserCenterNewActivity activity, int position) {
		activity.currentPage = position;
		for (int i = 0; i < TAB_IDS.length; i++) {
			activity.findViewById(TAB_IDS[i]).setSelected(i == position);
		}
	}
}
