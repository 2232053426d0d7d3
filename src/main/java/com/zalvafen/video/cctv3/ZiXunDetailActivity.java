/*
 * Shows one news-style detail screen: a title, a time-and-source line, a body built from text,
 * image and video views, and a recommendation fragment below it. Data comes from intent extras: an
 * Info fills the header, an obj entity is shown at once, and otherwise a contentId extra starts a
 * ZiXunDetailTask. showDetail splits the content string on parentheses and matches image and video
 * tokens against the entity's image list by their getStrIsVideo marker. It then adds an
 * HDRecommendFragment built from the entity's ids and title.
 */
package com.zalvafen.video.cctv3;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvafen.video.cctv3.asynctasks.ZiXunDetailTask;
import com.zalvafen.video.cctv3.beans.Info;
import com.zalvafen.video.cctv3.beans.InfoImage;
import com.zalvafen.video.cctv3.beans.ZixunDetailEntity;
import com.zalvafen.video.cctv3.fragment.HDRecommendFragment;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.MyImageVideoView;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.List;

public class ZiXunDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;

	Context context;
	private TextView msgNumView;
	private TextView titleView, fromView;

	private LinearLayout mainLayout;
	/**
	 * Set from the obj extra or by showDetail, and read when video views are built.
	 */
	ZixunDetailEntity detailEntity;
	private Info info;

	private boolean loaded = false;
	
	/**
	 * Replaced for each video view added, so it holds the listener of the last one.
	 */
	private ZiXunDetailButtonListener imageVideoListener;

	@Override
	protected void initTag() {
		// The tag is used for all Logger calls in this activity.
		tag = ZiXunDetailActivity.class.getSimpleName();
	}

	/**
	 * Adds at most one image: the first entry whose marker equals the whole token, such as M1.
	 */
	private void addImageView(String from, List<InfoImage> images, LinearLayout parent) {
		// An empty token, or a null or empty image list, adds nothing.
		if (TextUtils.isEmpty(from) || (images == null || images.size() <= 0)) {
			return;
		}

		InfoImage img;
		String val;
		for (int i = 0; i < images.size(); i++) {
			img = images.get(i);
			val = img.getStrIsVideo();
			if(from.equals(val)){
				// The height is screen width × 9 / 16 with integer division, so a 1080 px wide
				// screen gives 607 px.
				MyImageView imgView = new MyImageView(this);
				imgView.setImage(img.getImage());
				// 按屏幕宽度以 16:9 显示图片
				parent.addView(imgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(this) * 9 / 16));
				break;
			}
			
		}
		
	}
	/**
	 * Works like addImageView, but adds a tappable image-video view to mainLayout, using the
	 * content and product ids of detailEntity.
	 */
	private void addImageVideoView(String from, List<InfoImage> images, LinearLayout parent) {
		if (TextUtils.isEmpty(from) || (images == null || images.size() <= 0)) {
			return;
		}

		InfoImage img;
		String val;
		for (int i = 0; i < images.size(); i++) {
			img = images.get(i);
			val = img.getStrIsVideo();
			if(from.equals(val)){
				imageVideoListener = new ZiXunDetailButtonListener(this);
				MyImageVideoView imgView = new MyImageVideoView(this);
				// detailEntity is non-null here, because showDetail reaches this method only after
				// checking it.
				imgView.setContentId(detailEntity.getContentId());
				imgView.setProductId(detailEntity.getProductId());
				imgView.setImage(img.getImage());
				imgView.setOnImageVideoListener(imageVideoListener);
				mainLayout.addView(imgView);
				break;
			}
			
		}
		
	}

	/**
	 * Accepts null: the header and body are then skipped, but the recommendation fragment is still
	 * added with an empty contentid and title.
	 */
	public void showDetail(ZixunDetailEntity entity) {
		detailEntity = entity;
		if (detailEntity != null) {
			titleView.setText(detailEntity.getTitle());
			// Either part may be missing; with no time, the line starts with the space before the
			// source label.
			fromView.setText((TextUtils.isEmpty(detailEntity.getTime()) ? "" : detailEntity.getTime())
					+ (TextUtils.isEmpty(detailEntity.getFrom()) ? "" : " 来自： " + detailEntity.getFrom()));
		}

		if (detailEntity != null && !TextUtils.isEmpty(detailEntity.getContent())) {
			// 正文以括号分隔：M 开头为图片，V 开头为视频，其余为文字
			String[] cons = detailEntity.getContent().split("\\(|\\)");
			// Splitting abc(M1)(V1) gives abc, M1, an empty string and V1; the empty piece is
			// skipped by the isEmpty check below.
			if (cons != null && cons.length > 0) {
				for (String con : cons) {
					Logger.d(tag,con);
					// An exception in one token is logged, and the remaining tokens are still
					// shown.
					try {
						if(con.startsWith("M")){
							addImageView(con, detailEntity.getImages(), mainLayout);
						}else if(con.startsWith("V")){
							addImageVideoView(con, detailEntity.getImages(), mainLayout);
						}else if(!TextUtils.isEmpty(con)){
							TextView textView = new TextView(this);
							textView.setTextColor(getResources().getColor(R.color.black));
							textView.setText(con);
							// setTextSize(float) uses scaled pixels, while the left padding of 15
							// is in raw pixels.
							textView.setTextSize(20);
							textView.setPadding(15, 0, 0, 0);
							mainLayout.addView(textView);
						}
						
					} catch (Exception e) {
						Logger.e(tag, e.toString());
					}
				}
			}
		}

		Bundle bundle = new Bundle();
		bundle.putString("contentid", detailEntity == null ? "" : detailEntity.getContentId());
		// productid and cid are put into the bundle only when non-empty.
		if (detailEntity != null && !TextUtils.isEmpty(detailEntity.getProductId())) {
			bundle.putString("productid", detailEntity.getProductId());
		}
		if (detailEntity != null && !TextUtils.isEmpty(detailEntity.getCategoryId())) {
			bundle.putString("cid", detailEntity.getCategoryId());
		}
		// These values are passed as strings, and contentType is the text 100.
		bundle.putString("ptype", "1");
		bundle.putString("contentType", "" + 100);
		bundle.putString("title", detailEntity == null ? "" : detailEntity.getTitle());
		bundle.putBoolean("limited_contentType", true);
		HDRecommendFragment f = new HDRecommendFragment();
		f.setArguments(bundle);
		f.setOnItemClickListener(new ZiXunItemClickListener(ZiXunDetailActivity.this));

		// Each call adds another fragment under the tag zxrecommendFragment to
		// zixun_detail_fragment_ll.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.zixun_detail_fragment_ll, f, "zxrecommendFragment");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.setTransitionStyle(R.style.Animations_PopDownMenu);
		ft.commit();
	}

	@Override
	public void onClick(View view) {
		// Only the back button is handled; it closes the screen.
		switch (view.getId()) {
		case R.id.title_back_btn:
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zixun_detail_activity);
		backButton = (Button) findViewById(R.id.title_back_btn);
		backButton.setOnClickListener(this);
		msgNumView = (TextView) findViewById(R.id.title_zixun_detail_msg_num);
		titleView = (TextView) findViewById(R.id.zixun_detail_title);
		fromView = (TextView) findViewById(R.id.zixun_detail_from);
		mainLayout = (LinearLayout) findViewById(R.id.zixun_detail_main_ll);
		// Kept as a field so it can be passed to ZiXunDetailTask.
		context = this;

		// The Info extra only fills the header and page title; the body still needs obj or
		// contentId.
		if (getIntent().getParcelableExtra("info") != null) {
			info = getIntent().getParcelableExtra("info");
			titleView.setText(info.getTitle());
			pageTitle = info.getTitle();
			fromView.setText((TextUtils.isEmpty(info.getTime()) ? "" : info.getTime())
					+ (TextUtils.isEmpty(info.getFrom()) ? "" : " 来自： " + info.getFrom()));
		}
		// obj takes priority over contentId; with neither extra, no body or fragment is shown.
		if (getIntent().getParcelableExtra("obj") != null) {
			detailEntity = getIntent().getParcelableExtra("obj");
			showDetail(detailEntity);
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("contentId"))) {
			Bundle reqbundle = new Bundle();
			reqbundle.putString("contentid", getIntent().getStringExtra("contentId"));
			// The request bundle carries the content id and close_self set to false.
			reqbundle.putBoolean("close_self", false);
			new ZiXunDetailTask(context).execute(reqbundle);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
