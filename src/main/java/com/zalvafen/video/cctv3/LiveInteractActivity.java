package com.zalvafen.video.cctv3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvafen.video.cctv3.adapter.AsyncAdapter;
import com.zalvafen.video.cctv3.adapter.LivePagerTabAdapter;
import com.zalvafen.video.cctv3.asynctasks.AuthAsyncTask;
import com.zalvafen.video.cctv3.beans.AuthProductEntity.AuthProductInfo;
import com.zalvafen.video.cctv3.beans.LiveInteractTab;
import com.zalvafen.video.cctv3.db.CoverCache;
import com.zalvafen.video.cctv3.db.FreeLiveDbHelper;
import com.zalvafen.video.cctv3.pay.PayEntry;
import com.zalvafen.video.cctv3.view.MessageDialog;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A live: its cover, title and play button, and the pager of its tabs, which the server lists for
 * it. Interaction tabs (comments, rules, votes, lottery, lists) go to AsyncAdapter, schedule and
 * recommendation tabs (types 18 and from 33) to LivePagerTabAdapter. Opened by the user centre
 * (extras liveid, liveId, contentId, cover, title, auth_action, ptype, freeliveId) and by the home
 * pages (liveId, contentId, title, cover, startTime, endTime, freeliveId, freeflag, recommendid).
 */
public class LiveInteractActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	/** The tab in front. */
	public int currentTabIndex;
	/** The live shown. */
	public String liveId;
	private List<LiveInteractTab> tabs = new ArrayList<LiveInteractTab>();
	private ViewPager pager;
	private AsyncAdapter asyncAdapter;
	private LivePagerTabAdapter pagerTabAdapter;
	private boolean commentInputShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_interact_activity);
		Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		liveId = extras.getString("liveId", extras.getString("liveid", extras.getString("contentId")));
		pageTitle = extras.getString("title");
		((TextView) findViewById(R.id.live_title)).setText(pageTitle);
		((MyImageView) findViewById(R.id.live_cover)).setImage(extras.getString("cover"));
		CoverCache.save(this, liveId, extras.getString("cover"));
		FreeLiveDbHelper.save(this, liveId, extras.getString("freeliveId"));
		findViewById(R.id.live_play).setOnClickListener(this);
		findViewById(R.id.live_comment_bar).setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.live_pager);
		pager.addOnPageChangeListener(this);
		new LiveTabsLoadTask(this).execute(liveId);
	}

	/** Shows the live's tabs, or the failure when there are none. */
	void onTabsLoaded(List<LiveInteractTab> loaded) {
		if (loaded == null || loaded.isEmpty()) {
			new MessageDialog(this).show(getString(R.string.getData_failure), Toast.LENGTH_SHORT);
			return;
		}
		tabs = loaded;
		LinearLayout strip = (LinearLayout) findViewById(R.id.live_tabs);
		for (int i = 0; i < tabs.size(); i++) {
			TextView title = new TextView(this);
			title.setText(tabs.get(i).getName());
			title.setTag(i);
			title.setPadding(20, 10, 20, 10);
			title.setTextColor(getResources().getColorStateList(R.color.tab_text));
			title.setOnClickListener(this);
			strip.addView(title);
		}
		int type = tabs.get(0).getType();
		PagerAdapter adapter;
		if (type == 18 || type >= 33) {
			adapter = pagerTabAdapter = new LivePagerTabAdapter(this, tabs);
		} else {
			adapter = asyncAdapter = new AsyncAdapter(this, tabs);
			Bundle extras = getIntent().getExtras();
			asyncAdapter.startLive(extras.getString("startTime"), extras.getString("endTime"));
		}
		pager.setAdapter(adapter);
		onPageSelected(0);
	}

	/** Hides the comment bar while the comment input shows. */
	public void setCommentInputShown(boolean shown) {
		commentInputShown = shown;
		updateCommentBar();
	}

	/** The comment bar shows on a comments tab while the input does not. */
	private void updateCommentBar() {
		boolean comments = asyncAdapter != null && currentTabIndex < tabs.size()
				&& tabs.get(currentTabIndex).getType() == 1;
		findViewById(R.id.live_comment_bar).setVisibility(comments && !commentInputShown ? View.VISIBLE : View.GONE);
	}

	/** Asks for the permission to play the live; AuthAsyncTask plays it or offers the products. */
	private void play() {
		Bundle play = new Bundle(getIntent().getExtras());
		if (TextUtils.isEmpty(play.getString("contentId"))) {
			play.putString("contentId", liveId);
		}
		if (!play.containsKey("ptype")) {
			play.putString("ptype", "3");
		}
		if (!play.containsKey("auth_action")) {
			play.putString("auth_action", "play_video");
		}
		AuthAsyncTask.PlayAuth(this, play, play.getString("freeliveId"), null);
	}

	/** Offers the user the products that give the permission asked for; the one chosen is paid through PayEntry. */
	public void showOrderConfirm(final Bundle auth) {
		final ArrayList<AuthProductInfo> products = auth.getParcelableArrayList("AuthProductList");
		if (products == null || products.isEmpty()) {
			new MessageDialog(this).show(auth.getString("msg"), Toast.LENGTH_SHORT);
			return;
		}
		String[] names = new String[products.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = new MessageDialog(this).productRow(products.get(i));
		}
		new AlertDialog.Builder(this).setTitle(R.string.live_order_title)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new PayEntry(LiveInteractActivity.this).entry(auth, products.get(which));
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.live_play) {
			play();
		} else if (v.getId() == R.id.live_comment_bar) {
			asyncAdapter.showCommentInput();
		} else {
			pager.setCurrentItem((Integer) v.getTag());
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentTabIndex = position;
		LinearLayout strip = (LinearLayout) findViewById(R.id.live_tabs);
		for (int i = 0; i < strip.getChildCount(); i++) {
			strip.getChildAt(i).setSelected(i == position);
		}
		updateCommentBar();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** Takes back the comments that the comment detail screen returns (result 10). */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 10 && data != null && data.hasExtra("list") && asyncAdapter != null) {
			asyncAdapter.showComments(data.getParcelableArrayListExtra("list"));
		}
	}

	@Override
	protected void onDestroy() {
		if (asyncAdapter != null) {
			asyncAdapter.destroy();
		}
		if (pagerTabAdapter != null) {
			pagerTabAdapter.destroy();
		}
		super.onDestroy();
	}
}
