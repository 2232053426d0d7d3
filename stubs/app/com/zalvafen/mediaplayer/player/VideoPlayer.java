package com.zalvafen.mediaplayer.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvafen.mediaplayer.BufferingListener;
import com.zalvafen.mediaplayer.DownloadProgressListener;
import com.zalvafen.mediaplayer.PlayerEventCallback;
import com.zalvafen.mediaplayer.PlayerHideListener;
import com.zalvafen.mediaplayer.PlayerStateListener;
import com.zalvafen.mediaplayer.SeekGestureCallback;
import com.zalvafen.mediaplayer.SurfaceChangeListener;
import com.zalvafen.mediaplayer.TimeUpListener;
import com.zalvafen.mediaplayer.VolumeGestureCallback;
import com.zalvafen.mediaplayer.control.PlayerSeekCallback;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the player library's video view, which is not available here. It decodes nothing:
 * it fetches the media, or reads a stored file's length, to learn its size, counts one second of
 * playing for each KB, and reports to the app's listeners the preparing, the buffering, the
 * position moving on by a second of the main looper's clock at a time, the end, and an error when
 * the address cannot be opened.
 * A drag on it goes to the seek (sideways) or volume (up and down) gesture callback; a tap is a
 * click, which shows the controls panel set up over it.
 */
public class VideoPlayer extends View {
	private static final int TICK = 1000;
	/** Seconds of playing after which an enabled timer reports time up. */
	private static final int TIME_UP = 10;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnInfoListener infoListener;
	private PlayerStateListener stateListener;
	private BufferingListener bufferingListener;
	private DownloadProgressListener progressListener;
	private PlayerHideListener hideListener;
	private TimeUpListener timeUpListener;
	private SurfaceChangeListener surfaceListener;
	private PlayerSeekCallback seekStateCallback;
	private SeekGestureCallback seekGesture;
	private VolumeGestureCallback volumeGesture;
	private String path;
	private int duration = -1;
	private int position;
	private boolean prepared;
	private boolean failed;
	private boolean playing;
	private boolean shown;
	private boolean timerEnabled;
	private int played;
	private float lastX, lastY;
	/** The drag under way: 0 none, 1 seek, 2 volume. */
	private int drag;

	public VideoPlayer(Context context) {
		super(context);
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	public void setPlayerStateListener(PlayerStateListener l) {
		stateListener = l;
	}

	public void setBufferingListener(BufferingListener l) {
		bufferingListener = l;
	}

	public void setDownloadProgressListener(DownloadProgressListener l) {
		progressListener = l;
	}

	public void setPlayerHideListener(PlayerHideListener l) {
		hideListener = l;
	}

	public void setTimeUpListener(TimeUpListener l) {
		timeUpListener = l;
	}

	public void setSurfaceChangeListener(SurfaceChangeListener l) {
		surfaceListener = l;
	}

	/** Kept only: the stand-in has no other events. */
	public void setPlayerEventCallback(PlayerEventCallback l) {
	}

	public void setPlayerSeekCallback(PlayerSeekCallback l) {
		seekStateCallback = l;
	}

	public void setGestureCallbacks(SeekGestureCallback seek, VolumeGestureCallback volume) {
		seekGesture = seek;
		volumeGesture = volume;
	}

	/** Opens a media address; prepared or error is reported once it has been reached. */
	public void setVideoPath(final String url) {
		stopPlayback();
		path = url;
		stateListener.onBufferingStart(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final long size = contentLength(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(path)) {
							onOpened(size);
						}
					}
				});
			}
		}).start();
	}

	/** The media's size: fetched from its address, or a stored file's length; -1 when it cannot be had. */
	private static long contentLength(String url) {
		if (url.startsWith("/")) {
			return new File(url).isFile() ? new File(url).length() : -1;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return -1;
				}
				InputStream in = conn.getInputStream();
				long size = 0;
				for (int n; (n = in.read(new byte[8192])) > 0;) {
					size += n;
				}
				in.close();
				return size;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return -1;
		}
	}

	private void onOpened(long size) {
		stateListener.onBufferingEnd();
		if (size <= 0) {
			fail();
			return;
		}
		duration = (int) (size / 1024 * TICK);
		prepared = true;
		progressListener.onDownloadProgress(100);
		preparedListener.onPrepared(null);
		if (playing) {
			handler.postDelayed(tick, TICK);
		}
	}

	/** Reports an error; as with MediaPlayer, a listener returning false is followed by the end. */
	private void fail() {
		playing = false;
		failed = true;
		if (!errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)) {
			completionListener.onCompletion(null);
		}
	}

	/**
	 * Plays on from the position, from the start after the end, or after an error fetches the media
	 * again.
	 */
	public void start() {
		if (failed) {
			setVideoPath(path);
		}
		if (prepared && position >= duration) {
			position = 0;
		}
		playing = true;
		handler.removeCallbacks(tick);
		if (prepared) {
			handler.postDelayed(tick, TICK);
		}
	}

	public void pause() {
		playing = false;
		handler.removeCallbacks(tick);
	}

	public boolean isPlaying() {
		return playing;
	}

	private void onTick() {
		if (!shown) {
			shown = true;
			hideListener.hideLoadingView();
		}
		position = Math.min(duration, position + TICK);
		if (timerEnabled && ++played == TIME_UP) {
			timeUpListener.onTimeUp(played);
		}
		if (position >= duration) {
			playing = false;
			completionListener.onCompletion(null);
		} else if (playing) {
			handler.postDelayed(tick, TICK);
		}
	}

	/** Moves to ms; the player buffers for a second, then shows the first picture there. */
	public void seekTo(int ms) {
		if (!prepared) {
			return;
		}
		position = Math.max(0, Math.min(duration, ms));
		seekStateCallback.setPlaybackFlag(false);
		infoListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		bufferingListener.onBufferFlagChanged(1, true);
		stateListener.onBufferingStart(0);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				infoListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
				stateListener.onBufferingEnd();
				seekStateCallback.enableFirstFrameFlag();
				seekStateCallback.setPlaybackFlag(true);
			}
		}, TICK);
	}

	/** Stops and forgets the media. */
	public void stopPlayback() {
		handler.removeCallbacksAndMessages(null);
		path = null;
		prepared = false;
		failed = false;
		playing = false;
		shown = false;
		position = 0;
		duration = -1;
	}

	public int getCurrentPosition() {
		return position;
	}

	/** The length in ms, or -1 before the media is prepared. */
	public int getDuration() {
		return duration;
	}

	/** Counts the seconds played from now, for one time-up report; false stops counting. */
	public void setTimerEnabled(boolean enabled) {
		timerEnabled = enabled;
		played = 0;
	}

	/** The app closed its loading view: the stand-in has none of its own to close. */
	public void onLoadingClosed() {
	}

	/** The app closed its side panel: the stand-in has none of its own to close. */
	public void onPanelClosed() {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (surfaceListener != null) {
			surfaceListener.surfaceChanged(null, PixelFormat.RGBA_8888, w);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = lastX - event.getX();
		float dy = lastY - event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			drag = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (drag == 0) {
				drag = Math.abs(dx) > Math.abs(dy) ? 1 : 2;
			}
			if (drag == 1) {
				seekGesture.onSeekGesture(this, dx);
			} else {
				volumeGesture.onVolumeGesture(this, dy);
			}
			break;
		default:
			if (drag == 1) {
				seekGesture.onSeekGestureEnd();
			} else if (drag == 2) {
				volumeGesture.onVolumeGestureEnd();
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				performClick();
			}
			drag = 0;
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
