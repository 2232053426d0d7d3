package com.zalvafen.mediaplayer.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zalvafen.mediaplayer.player.PlayerManager;
import com.zalvafen.mediaplayer.player.VideoPlayer;

/**
 * Stand-in for the player library's controls panel, which is not available here: a play/pause
 * button, a play-again button, a lock button and a seek bar over a VideoPlayer. A tap on the player
 * shows it.
 */
public class ControlsPanel extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	public final Button startButton;
	public final Button restartButton;
	public final Button lockButton;
	public final SeekBar seekBar;
	private VideoPlayer player;
	private PlayerStartCallback startCallback;
	private PlayerRestartCallback restartCallback;
	private PanelSeekCallback seekCallback;

	public ControlsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		startButton = add(new Button(context), "播放/暂停");
		restartButton = add(new Button(context), "重播");
		lockButton = add(new Button(context), "锁屏");
		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	private Button add(Button button, String text) {
		button.setText(text);
		button.setOnClickListener(this);
		addView(button);
		return button;
	}

	public void setup(VideoPlayer player, PlayerStartCallback start, PlayerRestartCallback restart,
			PanelSeekCallback seek) {
		this.player = player;
		startCallback = start;
		restartCallback = restart;
		seekCallback = seek;
		player.setOnClickListener(this);
	}

	public void setShowing(boolean showing) {
		setVisibility(showing ? VISIBLE : GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == player) {
			setShowing(true);
		} else if (v == startButton && player.isPlaying()) {
			player.pause();
			seekCallback.setPlaybackFlag(false);
		} else if (v == startButton) {
			startCallback.onPlayRequested();
		} else if (v == restartButton) {
			restartCallback.onPlayRequested();
		} else {
			PlayerManager.getInstance().setScreenLocked(!PlayerManager.getInstance().isScreenLocked());
			lockButton.setSelected(PlayerManager.getInstance().isScreenLocked());
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		if (player.getDuration() > 0) {
			seekCallback.setPlaybackFlag(false);
			player.seekTo(player.getDuration() / bar.getMax() * bar.getProgress());
			seekCallback.enableFirstFrameFlag();
			seekCallback.setPlaybackFlag(true);
		}
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}
}
