/*
 * Inflates a picture and four buttons under a vertical layout, and sends each button tap, chosen
 * by its view id, to one ActionButtonListener; the picture itself loads through MyImageView.
 */
package com.zalvafen.video.cctv3.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvafen.video.cctv3.R;

/**
 * A video's picture in a news body, with its play, download, favourite and message buttons,
 * which call the ActionButtonListener set.
 */
public class MyImageVideoView extends LinearLayout implements View.OnClickListener {
	private String contentId;
	private String productId;
	private ActionButtonListener listener;

	public MyImageVideoView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Inflating with attachToRoot true puts the layout's views directly under this view, so
		// the findViewById calls below can reach the four buttons.
		LayoutInflater.from(context).inflate(R.layout.image_video_view, this, true);
		findViewById(R.id.image_video_play).setOnClickListener(this);
		findViewById(R.id.image_video_download).setOnClickListener(this);
		findViewById(R.id.image_video_favorite).setOnClickListener(this);
		findViewById(R.id.image_video_message).setOnClickListener(this);
	}

	/** The content the video is. */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setImage(String url) {
		((MyImageView) findViewById(R.id.image_video_image)).setImage(url);
	}

	public void setOnImageVideoListener(ActionButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps are dropped rather than failing.
		if (listener == null) {
			return;
		}
		if (v.getId() == R.id.image_video_play) {
			listener.onPlayClick(v);
		} else if (v.getId() == R.id.image_video_download) {
			listener.onDownloadClick(v);
		} else if (v.getId() == R.id.image_video_favorite) {
			listener.onFavoriteClick(v);
		} else {
			// Any other view here is the message button, since only these four buttons get this
			// view as their click listener.
			listener.onMessageClick(v);
		}
	}
}
