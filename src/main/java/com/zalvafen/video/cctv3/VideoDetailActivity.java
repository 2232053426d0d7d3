package com.zalvafen.video.cctv3;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.asynctasks.AddFavoriteTask;
import com.zalvafen.video.cctv3.beans.VideoDetailItem;
import com.zalvafen.video.cctv3.fragment.VDRecommendFragment;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.ActionButtonListener;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.Objects;

/**
 * The older detail screen, opened from a news item with contentId and clickParam: the details and
 * the programmes to watch after it, with share, favourite, like and comment buttons. Choosing a
 * recommended programme shows it on this screen.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = "VideoDetailActivity";

	Handler handler;
	Dialog progressDialog;
	/** Whether the screen shows; details that arrive while it does not are drawn on its return. */
	boolean isVisible;
	boolean pendingUpdate;
	String currentContentId;
	int currentMode;
	VideoDetailItem videoDetail;
	String title;
	ActionButtonListener actionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_detail_activity);
		handler = new VideoDetailHandler(this);
		actionListener = new VideoDetailActionListener(this);
		findViewById(R.id.vd_back).setOnClickListener(new BackClickListener(this));
		for (int id : new int[] { R.id.vd_share, R.id.vd_favorite, R.id.vd_like, R.id.vd_comment }) {
			findViewById(id).setOnClickListener(this);
		}
		loadDetail(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
		if (pendingUpdate) {
			pendingUpdate = false;
			refreshDetail();
		}
	}

	@Override
	protected void onPause() {
		isVisible = false;
		super.onPause();
	}

	/** Loads the details of intent's contentId, in the mode of its clickParam, under a loading dialog. */
	void loadDetail(Intent intent) {
		progressDialog = LoadingDialog.create(this);
		progressDialog.setOnKeyListener(new KeyBackListener(this));
		progressDialog.show();
		new VideoDetailFetchThread(this, intent.getStringExtra("contentId"), intent,
				intent.getIntExtra("clickParam", currentMode)).start();
	}

	/** Draws the details, and the programmes to watch after them. */
	void refreshDetail() {
		pageTitle = title;
		((TextView) findViewById(R.id.vd_title)).setText(title);
		((MyImageView) findViewById(R.id.vd_cover)).setImage(videoDetail.getHimgM7());
		((TextView) findViewById(R.id.vd_info)).setText(getString(R.string.vd_detail_text, title,
				Objects.toString(videoDetail.getDirector(), ""), Objects.toString(videoDetail.getCast(), ""),
				Objects.toString(videoDetail.getReleasyear(), ""), Objects.toString(videoDetail.getDescription(), "")));
		Bundle args = new Bundle();
		args.putString("contentId", currentContentId);
		args.putString("productId", videoDetail.getProductId());
		VDRecommendFragment recommend = new VDRecommendFragment();
		recommend.setArguments(args);
		recommend.setOnItemClickListener(new VideoDetailRecommendClickListener(this));
		getSupportFragmentManager().beginTransaction().replace(R.id.vd_recommend, recommend).commitNow();
	}

	/** The action buttons go to the action listener. */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vd_share) {
			actionListener.onShareClick(v);
		} else if (v.getId() == R.id.vd_favorite) {
			actionListener.onFavoriteClick(v);
		} else if (v.getId() == R.id.vd_like) {
			actionListener.onLikeClick(v);
		} else {
			actionListener.onCommentClick(v);
		}
	}

	void share() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
				getString(R.string.vd_share_text, title));
		startActivity(Intent.createChooser(send, getString(R.string.vd_share)));
	}

	void favorite() {
		new AddFavoriteTask(this).execute("1", currentContentId);
	}

	/** Marks the like button and counts the like on the server. */
	void like() {
		findViewById(R.id.vd_like).setSelected(true);
		final String contentId = currentContentId;
		new Thread() {
			@Override
			public void run() {
				try {
					new ApiClient(VideoDetailActivity.this).addLike(VideoDetailActivity.this, contentId);
				} catch (ApiException e) {
					Logger.error(TAG, "like: " + e);
				}
			}
		}.start();
	}

	/** Opens the programme's comment page. */
	void openWebComment() {
		startActivity(new Intent(this, InteractiveDetailActivity.class).putExtra("url",
				ApiClient.getServerUrl(this) + getString(R.string.vd_comment_path) + "?contentId=" + currentContentId)
				.putExtra("clickType", "2"));
	}
}
