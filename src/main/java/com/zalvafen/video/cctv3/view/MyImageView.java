package com.zalvafen.video.cctv3.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvafen.video.cctv3.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image view that loads its picture from a URL in the background. A row that is reused for
 * another URL before the first arrives shows only the last one asked for.
 */
public class MyImageView extends ImageView {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private String url;

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getImageUrl() {
		return url;
	}

	public void setImage(final String imageUrl) {
		url = imageUrl;
		setImageDrawable(null);
		if (TextUtils.isEmpty(imageUrl)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(imageUrl);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && imageUrl.equals(url)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	/** Loads the picture at the given size in pixels. */
	public void setImage(String imageUrl, int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) {
			setLayoutParams(new ViewGroup.LayoutParams(width, height));
		} else {
			params.width = width;
			params.height = height;
		}
		setImage(imageUrl);
	}

	private static Bitmap load(String imageUrl) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Logger.e("MyImageView", "image " + imageUrl + ": " + e.getMessage());
			return null;
		}
	}
}
