package com.zalvafen.video.cctv3.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvafen.mediaplayer.control.ControlsPanel;
import com.zalvafen.mediaplayer.player.PlayerEventBus;
import com.zalvafen.mediaplayer.player.VideoPlayer;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.callback.PlayCallback;

/**
 * The player. play(item) plays a bundle with the media address (url), contentId, title, ptype and
 * the "next" item, if any, under a title banner, a panel naming the next item, a loading view, a
 * buffering indicator and the controls. Drags seek and set the volume; remote-control keys reach
 * the player. At the end the next item is asked for, or the screen closes; how far an item was
 * played is recorded when it stops.
 */
public class VideoPlayerFragment extends Fragment {
	public static final String TAG = "VideoPlayerFragment";
	/** Whether remote-control keys reach the player: on once a key comes from a D-pad. */
	static boolean isRemoteEnabled;

	Context context;
	VideoPlayer player;
	PlayerEventBus eventBus;
	PlayerEventBus remoteEventBus;
	ControlsPanel controlsPanel;
	View bannerView;
	View panelView;
	View loadingView;
	TextView bufferingView;
	Handler uiHandler;
	PlayData playData;
	PlaybackState state = PlaybackState.STOP;
	boolean firstFrameFlag;
	boolean gestureEnabled;
	boolean isPrepared;
	boolean noSecBufferingIcon;
	boolean pendingNext;
	int seekProgress = -1;
	int volumeLevel = -1;
	/** Asked to play the next item; its permission is checked first. */
	public PlayCallback nextCallback;

	/** The item playing: its bundle, how far it was played and its loading state. */
	static class PlayData {
		final Bundle item;
		int playTime;
		boolean buffering;
		boolean startLoading;
		long startLoadingTime;

		PlayData(Bundle item) {
			this.item = item;
		}

		String getContentId() {
			return item.getString("contentId");
		}

		int getPlayTime() {
			return playTime;
		}

		String getPlayType() {
			return item.getString("ptype", "1");
		}

		/** The title, kept with the history record. */
		String getHistoryParam() {
			return item.getString("title");
		}

		boolean hasNext() {
			return item.getBundle("next") != null;
		}

		void setBuffering(boolean buffering) {
			this.buffering = buffering;
		}

		void setStartLoading(boolean startLoading) {
			this.startLoading = startLoading;
		}

		void setStartLoadingTime(long time) {
			startLoadingTime = time;
		}

		long getStartLoadingTime() {
			return startLoadingTime;
		}

		/** A live (ptype "3") cannot be moved in. */
		boolean isSeekDisabled() {
			return "3".equals(getPlayType());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.video_player_fragment, container, false);
		uiHandler = new PlayerEventHandler(this);
		player = (VideoPlayer) view.findViewById(R.id.player_view);
		player.setOnPreparedListener(new PlayerPreparedListener(this));
		player.setOnCompletionListener(new PlaybackCompletionListener(this));
		player.setOnErrorListener(new PlayerErrorListener(this));
		player.setOnInfoListener(new PlayerInfoListener(this));
		player.setPlayerStateListener(new PlayerBufferingCallback(this));
		player.setBufferingListener(new PlayerBufferFlagListener(this));
		player.setDownloadProgressListener(new PlayerProgressListener(this));
		player.setPlayerHideListener(new PlayerReadyListener(this));
		player.setTimeUpListener(new PlayerTimeUpListener(this));
		player.setSurfaceChangeListener(new SurfaceChangeCallback(this));
		player.setPlayerEventCallback(new PlayerEventAdapter(this));
		player.setPlayerSeekCallback(new PlayerSeekStateListener(this));
		player.setGestureCallbacks(new SeekGestureListener(this),
				new VolumeGestureListener(this, (AudioManager) context.getSystemService(Context.AUDIO_SERVICE)));
		eventBus = new PlayerEventBus(context, player);
		remoteEventBus = new PlayerEventBus(context, player);
		controlsPanel = (ControlsPanel) view.findViewById(R.id.player_controls);
		controlsPanel.setup(player, new PlayerStartListener(this), new PlayerRestartListener(this),
				new PanelSeekStateListener(this));
		bannerView = view.findViewById(R.id.player_banner);
		view.findViewById(R.id.player_banner_close).setOnClickListener(new PlayerBannerCloseListener(this));
		panelView = view.findViewById(R.id.player_panel);
		view.findViewById(R.id.player_panel_close).setOnClickListener(new PlayerPanelCloseListener(this));
		loadingView = view.findViewById(R.id.player_loading);
		view.findViewById(R.id.player_loading_close).setOnClickListener(new PlayerOverlayCloseListener(this));
		bufferingView = (TextView) view.findViewById(R.id.player_buffering);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			play(getArguments());
		}
	}

	@Override
	public void onPause() {
		stop();
		super.onPause();
	}

	/** Plays an item; the one before it is stopped. */
	public void play(Bundle item) {
		stop();
		playData = new PlayData(item);
		isPrepared = false;
		firstFrameFlag = false;
		noSecBufferingIcon = true;
		seekProgress = -1;
		volumeLevel = -1;
		((TextView) bannerView.findViewById(R.id.player_title)).setText(item.getString("title"));
		bannerView.setVisibility(View.VISIBLE);
		Bundle next = item.getBundle("next");
		((TextView) panelView.findViewById(R.id.player_next)).setText(next == null ? null
				: getString(R.string.player_next, next.getString("title")));
		panelView.setVisibility(next == null ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		player.setVideoPath(item.getString("url"));
		startPlayback();
	}

	/**
	 * Stops playing, and records in the background how far the item was played: the record is
	 * sent for a copy of this fragment, which keeps the item while another one starts here.
	 */
	public void stop() {
		if (playData != null && state != PlaybackState.STOP) {
			playData.playTime = player.getCurrentPosition();
			VideoPlayerFragment played = new VideoPlayerFragment();
			played.context = context;
			played.playData = playData;
			new HistoryRecordThread(played).start();
		}
		state = PlaybackState.STOP;
		gestureEnabled = false;
		player.stopPlayback();
	}

	/** Starts or resumes playing; the start and play-again buttons come here. */
	void startPlayback() {
		player.start();
		uiHandler.sendEmptyMessage(0);
	}

	/** Playing has begun: gestures work and the timer runs. */
	void onPlayReady() {
		setPlayingFlag(true);
		gestureEnabled = true;
		player.setTimerEnabled(true);
	}

	void setPlayingFlag(boolean playing) {
		state = playing ? PlaybackState.PLAY : PlaybackState.PAUSE;
	}

	boolean isPausedByUser() {
		return state == PlaybackState.PAUSE;
	}

	void showBuffering(int percent) {
		bufferingView.setText(getString(R.string.player_buffering, percent));
		bufferingView.setVisibility(View.VISIBLE);
	}

	void hideBuffering() {
		bufferingView.setVisibility(View.GONE);
	}

	/** The item cannot be played: the controls show, with the play-again button. */
	void onPlaybackError() {
		state = PlaybackState.STOP;
		loadingView.setVisibility(View.GONE);
		controlsPanel.setShowing(true);
		Toast.makeText(context, R.string.player_error, Toast.LENGTH_SHORT).show();
	}

	/** Asks for the next item; the item that ended is recorded first. */
	void playNext() {
		Bundle next = playData.item.getBundle("next");
		stop();
		nextCallback.onPlay(next);
	}

	/** A remote-control key; a key from a D-pad turns remote control on. */
	public void onRemoteKey(KeyEvent event) {
		isRemoteEnabled |= (event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD;
		uiHandler.obtainMessage(PlayerEventBus.REMOTE_KEY, event.getKeyCode(), 0).sendToTarget();
	}
}
