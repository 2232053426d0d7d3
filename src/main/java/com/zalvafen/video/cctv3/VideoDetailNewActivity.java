package com.zalvafen.video.cctv3;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.TextView;

import com.zalvafen.video.cctv3.adapter.VideoDetailPagerTabAdapter;
import com.zalvafen.video.cctv3.asynctasks.AddFavoriteTask;
import com.zalvafen.video.cctv3.asynctasks.GetVideoInfoAsyncTask;
import com.zalvafen.video.cctv3.beans.AuthProductEntity.AuthProductInfo;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.beans.NewLiveInteractNavigation;
import com.zalvafen.video.cctv3.beans.SeriesBean;
import com.zalvafen.video.cctv3.beans.TabListEntity;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;
import com.zalvafen.video.cctv3.callback.AdvertiseBundleCallback;
import com.zalvafen.video.cctv3.fragment.VDListFragment;
import com.zalvafen.video.cctv3.fragment.VideoPlayerFragment;
import com.zalvafen.video.cctv3.view.MessageDialog;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.List;

/**
 * A programme's detail screen: a player over the programme's tabs (episodes, details, related and
 * recommended programmes). Opened with contentId, productId, title, cover, clickParam (an int or
 * its text) and auth_action; "play_video" plays the programme once its tabs have loaded. Playing
 * goes through the permission check; an order is offered when it asks for one.
 */
public class VideoDetailNewActivity extends BaseActivity implements AdvertiseBundleCallback, View.OnClickListener {
	/** A play request is marked for a refresh of the lists; the auto-play of the opening screen. */
	static boolean needRefresh, autoPlay;

	Bundle extras;
	ViewPager viewPager;
	View tabHeaderView;
	TextView favoriteButton;
	/** The programme's details, once they have loaded. */
	VideoDetailItem detail;
	List<LiveInteractTab> tabs;
	int currentTabIndex;
	VideoDetailPagerTabAdapter pagerAdapter;
	TabPageChangeListener pageChangeListener;
	TabSwitchHandler handler;
	VideoDetailPlayCallback playCallback;
	VideoDetailContentSelectListener selectListener;
	VideoPlayerFragment playerFragment;
	VDListFragment listFragment;
	MyImageView coverView;
	View orderView;
	TextView orderText;
	boolean playRequested;
	/** The episodes that "next" plays through, and the one playing (-1 none). */
	public List<SeriesBean.VideoBeans> videoList;
	int currentPlayIndex = -1;
	/** The episode list that the header's list fragment loaded. */
	public List<VideoDetailItem> detailList;
	/** The order prompt's permission check: its order type, products and bundle. */
	int authProductType;
	List<AuthProductInfo> authProducts;
	Bundle payParams;
	Bundle authInfo;
	VideoDetailOrientationListener orientationListener;
	boolean orientationEnabled;
	/** 1 portrait, 2 landscape; the orientation requested last and the sensor's last reading. */
	int screenMode = 1;
	int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	int lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_detail_new_activity);
		extras = getIntent().getExtras();
		Object clickParam = extras.get("clickParam");
		extras.putInt("clickParam", clickParam == null ? 0 : Integer.parseInt(clickParam.toString()));
		handler = new TabSwitchHandler(this);
		playCallback = new VideoDetailPlayCallback(this);
		selectListener = new VideoDetailContentSelectListener(this);
		viewPager = (ViewPager) findViewById(R.id.vd_pager);
		pageChangeListener = new TabPageChangeListener(this);
		viewPager.addOnPageChangeListener(pageChangeListener);
		tabHeaderView = findViewById(R.id.vd_header);
		((TextView) findViewById(R.id.vd_title)).setText(extras.getString("title"));
		favoriteButton = (TextView) findViewById(R.id.vd_favorite);
		favoriteButton.setOnClickListener(this);
		findViewById(R.id.vd_download).setOnClickListener(new VideoDetailDownloadListener(this));
		orderView = findViewById(R.id.vd_order);
		orderText = (TextView) findViewById(R.id.vd_order_text);
		findViewById(R.id.vd_order_buy).setOnClickListener(new VideoDetailAuthClickListener(this));
		findViewById(R.id.vd_order_more).setOnClickListener(new VideoDetailDialogClickListener(this));
		coverView = (MyImageView) findViewById(R.id.vd_cover);
		coverView.setImage(extras.getString("cover"));
		coverView.setOnClickListener(this);
		playerFragment = new VideoPlayerFragment();
		playerFragment.nextCallback = playCallback;
		getSupportFragmentManager().beginTransaction().add(R.id.vd_player, playerFragment).commitNow();
		orientationListener = new VideoDetailOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
		autoPlay = "play_video".equals(extras.getString("auth_action"));
		needRefresh = false;
		new LoadSwitchTabTask(this).execute(getString(R.string.video_detail_tabs_path) + "?contentId="
				+ extras.getString("contentId") + "&recommendid=" + extras.getString("recommendid", ""), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		orientationListener.enable();
	}

	@Override
	protected void onPause() {
		orientationListener.disable();
		super.onPause();
	}

	/** The player alone fills a landscape screen. */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		findViewById(R.id.vd_content).setVisibility(
				config.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
	}

	/** Shows the tabs, opens the episodes for a series (clickParam 3) and plays if asked to. */
	void onTabsLoaded(TabListEntity<NewLiveInteractNavigation> result) {
		NewLiveInteractNavigation navigation = result.getData();
		if (navigation == null || navigation.getTabs() == null) {
			onTabsLoadFailed(result);
			return;
		}
		tabs = navigation.getTabs();
		pagerAdapter = new VideoDetailPagerTabAdapter(this, tabs, navigation.getParam());
		viewPager.setOffscreenPageLimit(tabs.size());
		viewPager.setAdapter(pagerAdapter);
		pageChangeListener.onPageSelected(0);
		for (int i = 0; i < tabs.size() && extras.getInt("clickParam") == 3; i++) {
			if (tabs.get(i).getType() == 100) {
				handler.obtainMessage(1, i, 0).sendToTarget();
			}
		}
		if (autoPlay) {
			autoPlay = false;
			playCallback.onPlay(new Bundle(extras));
		}
	}

	void onTabsLoadFailed(TabListEntity<?> result) {
		new MessageDialog(this).show(getString(R.string.dialog_title_error), getString(R.string.getData_failure)
				+ (result == null ? "" : "(" + result.getCode() + ")"), null, null);
	}

	/** The details have arrived: a series lists its episodes in the header. */
	public void onDetailLoaded(VideoDetailItem detail) {
		this.detail = detail;
		((TextView) findViewById(R.id.vd_title)).setText(detail.getTitle());
		if (listFragment == null && detail.getSeriescount() > 1) {
			listFragment = new VDListFragment();
			listFragment.setDetail(detail);
			getSupportFragmentManager().beginTransaction().add(R.id.vd_list, listFragment).commitNow();
		}
	}

	/** A row of a tab or of the episode list asks to play its programme. */
	@Override
	public void onAdvertiseBundle(Bundle bundle) {
		playCallback.onPlay(bundle);
	}

	/** The cover plays the programme, as an episode tap does; the favourite button adds it to the user's favourites. */
	@Override
	public void onClick(View v) {
		if (v == coverView) {
			playCallback.onPlay(new Bundle(extras));
			return;
		}
		new AddFavoriteTask(this).setCollectStateListener(new FavoriteStateListener(this)).execute("1",
				extras.getString("contentId"));
	}

	/** Stops what plays, before another item is asked for. */
	void resetPlayer() {
		playerFragment.stop();
	}

	/**
	 * Plays the item that intent's extras name; its media address is got first when it has none.
	 * An episode of videoList is played with the next one, if any.
	 */
	public void playWithIntent(Intent intent) {
		Bundle b = intent.getExtras();
		if (TextUtils.isEmpty(b.getString("url"))) {
			new GetVideoInfoAsyncTask(this).execute(b);
			return;
		}
		currentPlayIndex = -1;
		selectListener.onSelect(b.getString("contentId"));
		if (currentPlayIndex >= 0 && currentPlayIndex + 1 < videoList.size()) {
			SeriesBean.VideoBeans next = videoList.get(currentPlayIndex + 1);
			b.putBundle("next", playBundle(next.getContentId(), next.getProductId(), next.getTitle()));
		}
		if (needRefresh && listFragment != null) {
			needRefresh = false;
			listFragment.select(b.getString("contentId"));
		}
		orderView.setVisibility(View.GONE);
		coverView.setVisibility(View.GONE);
		orientationEnabled = true;
		playerFragment.play(b);
	}

	/** The bundle that asks to play an episode or a listed programme. */
	public static Bundle playBundle(String contentId, String productId, String title) {
		Bundle b = new Bundle();
		b.putString("contentId", contentId);
		b.putString("productId", productId);
		b.putString("title", title);
		b.putString("auth_action", "play_video");
		return b;
	}

	/** Offers the user the products that give the permission asked for. */
	public void showOrderConfirm(Bundle auth) {
		authInfo = auth;
		payParams = auth;
		authProductType = auth.getInt("orderType");
		authProducts = auth.getParcelableArrayList("AuthProductList");
		AuthProductInfo first = authProducts.get(0);
		orderText.setText(getString(R.string.order_prompt, new MessageDialog(this).productRow(first)));
		orderView.setVisibility(View.VISIBLE);
	}

	/** Offers every product of a permission check on the order screen. */
	void handleAuthInfo(Bundle auth) {
		new MessageDialog(this).showProductListDialog(auth, authProducts, authProductType);
	}
}
